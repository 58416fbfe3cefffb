/*
 * Wraps one YAML file in a folder and pairs it with a same-named resource bundled in the plugin
 * jar, which supplies its defaults. The configuration is loaded lazily by getFile, createFile
 * writes the file from those defaults when it is missing, and clear rebuilds it from defaults
 * alone. Location helpers store and read a position as six flat keys under a given path.
 */
package io.qualatix.codbreakr00.api.managers;

import io.qualatix.codbreakr00.api.CodeBreakerClass;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class Config {
	CodeBreakerClass cbc;

	String path;
	String fileName;
	File file;
	FileConfiguration config;

	public Config(CodeBreakerClass cbc, File file) {
		this(cbc, file.getParent(), file.getName());
	}
	
	public Config(CodeBreakerClass cbc, String path, String fileName) {
		this.cbc = cbc;
		this.path = path;

		// A name such as "arena" becomes "arena.yml", while any name already containing ".yml"
		// anywhere is kept as is.
		if (fileName.contains(".yml")) {
			this.fileName = fileName;
		} else {
			this.fileName = fileName + ".yml";
		}

		this.file = new File(this.path, this.fileName);
	}

	/**
	 * The disk copy is loaded first, and the jar resource with the same file name, if there is
	 * one, is attached as its defaults rather than merged in. Keys missing on disk then read from
	 * the bundled file.
	 */
	public void reloadFile() {
		if (config == null) {
			file = new File(path, fileName);
		}
		config = YamlConfiguration.loadConfiguration(file);
		
		try {
			InputStream defConfigStream = cbc.getMain().getResource(fileName);
			if (defConfigStream != null) {
				YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(new InputStreamReader(defConfigStream, "UTF8"));
				config.setDefaults(defConfig);
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}	
	
	public void saveFile() {
		try {
			config.save(file);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	public FileConfiguration getFile() {
		if (config == null) {
			reloadFile();
		}
		return config;
	}

	/**
	 * copyDefaults makes save write every bundled default that the loaded configuration lacks, so
	 * a fresh file ends up as a full copy of the jar resource.
	 */
	public void createFile() {
		if (!file.exists()) {
			getFile().options().copyDefaults(true);
			getFile().options().copyHeader(true);
			saveFile();
		}
	}

	public void clear() {
		file.delete();
		// Dropping the cached values makes createFile write the defaults alone.
		config = null;
		createFile();
	}

	/**
	 * Writes to the loaded configuration directly, so getFile or reloadFile must have run first,
	 * and nothing reaches disk until saveFile is called.
	 */
	public void setLocation(Location l, String path) {
		double x = l.getX();
		double y = l.getY();
		double z = l.getZ();
		World w = l.getWorld();
		float yaw = l.getYaw();
		float pitch = l.getPitch();

		config.set(path + ".X", x);
		config.set(path + ".Y", y);
		config.set(path + ".Z", z);
		config.set(path + ".WORLD", w.getName());
		config.set(path + ".YAW", yaw);
		config.set(path + ".PITCH", pitch);
	}

	/**
	 * A missing key makes getString return null, and parseDouble or parseFloat then throws. If the
	 * named world is not loaded, Bukkit.getWorld gives null and the Location is built without a
	 * world.
	 */
	public Location getLocation(String path) {
		double x = Double.parseDouble(config.getString(path + ".X"));
		double y = Double.parseDouble(config.getString(path + ".Y"));
		double z = Double.parseDouble(config.getString(path + ".Z"));
		String w = config.getString(path + ".WORLD");
		float yaw = Float.parseFloat(config.getString(path + ".YAW"));
		float pitch = Float.parseFloat(config.getString(path + ".PITCH"));

		return new Location(Bukkit.getWorld(w), x, y, z, yaw, pitch);
	}
}
