/*
 * Keeps the plugin's StyleFile.yml, which holds the chat prefix, messages, updater flags, GUI
 * titles and sizes, and GUI item and whole-GUI settings. Each register method adds a default under
 * a dotted path and saves at once; because copyDefaults is on, save writes only the keys the user
 * has not already set. The get methods then read whatever is in the file, so edited values
 * override the registered defaults. GUI items and GUI settings are built from the configuration on
 * first read and kept in two caches keyed by their full path, so load must run (the constructor
 * does this) before any other call.
 */
package io.qualatix.codbreakr00.api.managers;

import io.qualatix.codbreakr00.api.CodeBreakerClass;
import io.qualatix.codbreakr00.api.gui.CustomMaterial;
import io.qualatix.codbreakr00.api.gui.GUIItem;
import io.qualatix.codbreakr00.api.gui.GUISettings;
import io.qualatix.codbreakr00.api.gui.GUISettingsProvider;
import io.qualatix.codbreakr00.api.gui.animations.Title;
import io.qualatix.codbreakr00.api.utils.Tools;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class StyleFile {
	
	private CodeBreakerClass cbc;
	
	private File file;
	public FileConfiguration config;
	
	private String defaultPrefix;
	private String cachedPrefix;
	
	private String header;
	
	/**
	 * Both caches are keyed by the full dotted path, for example "Common.GUI-Items.Back", and are
	 * filled only by the getters.
	 */
	private HashMap<String, GUIItem> guiItemCache;
	private HashMap<String, GUISettings> guiSettingsCache;
	
	public StyleFile(CodeBreakerClass cbc, String prefix, String header) {
		this.cbc = cbc;
		this.defaultPrefix = prefix;
		this.header = header;
		
		guiItemCache = new HashMap<String, GUIItem>();
		guiSettingsCache = new HashMap<String, GUISettings>();

		load();
	}
	
	public void setHeader(String header) {
		this.header = header;
		// The header is a fixed credit line followed by the given text, and it reaches disk on the
		// next save.
		config.options().header("Plugin Made By ExampleAuthor\n" + header);
	}
	
	/**
	 * Deleting the file before load leaves an empty configuration, so the next save writes only
	 * the prefix and the defaults registered after it.
	 */
	public void clear() {
		file.delete();
		load();
	}
	
	public void load() {
		// The file is resolved only once, so clear and later calls to load reuse the same path.
		if (file == null) {
			this.file = new File(cbc.getPluginDirectory().getAbsolutePath(), "/StyleFile.yml");
		}
		this.config = YamlConfiguration.loadConfiguration(file);	
		
		config.options().copyDefaults(true);
		config.addDefault("Prefix", this.defaultPrefix);
		config.options().copyHeader(true);
		config.options().header("Plugin Made By ExampleAuthor\n" + header);
		
		// Saving at once creates StyleFile.yml with the prefix default if the file did not exist
		// yet.
		save();
	}
	
	/**
	 * The first call passes the stored prefix through Tools.c and keeps the result, so later edits
	 * to the file show only after refresh clears the cached value.
	 */
	public String getPrefix() {
		if (this.cachedPrefix != null) {
			return this.cachedPrefix;
		}
		this.cachedPrefix = Tools.c(config.getString("Prefix"));
		return this.cachedPrefix;
	}
	
	public void save() {
		try {
			this.config.save(file);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void refresh() {
		this.cachedPrefix = null;
		this.config = YamlConfiguration.loadConfiguration(file);
	}
	
	public void registerGUITitle(String internalName, String title) {
		config.addDefault("GUIS." + internalName + ".Title", title);
		save();
	}
	
	public void registerGUISize(String internalName, Integer size) {
		config.addDefault("GUIS." + internalName + ".Size", size); 
		save();
	}
	
	public void registerItemName(String guiInternalName, String internalName, String name) {
		// The stored name uses & in place of §; for example "§aPlay" is written as "&aPlay".
		config.addDefault("GUIS." + guiInternalName + ".Items." + internalName + ".Name", name.replaceAll("§", "&"));
		save();
	}
	
	public void registerItemMaterial(String guiInternalName, String internalName, String materialName) {
		config.addDefault("GUIS." + guiInternalName + ".Items." + internalName + ".Material", materialName);
		save();
	}
	
	public void registerItemMaterial(String guiInternalName, String internalName, Material material) {
		config.addDefault("GUIS." + guiInternalName + ".Items." + internalName + ".Material", material.toString());
		save();
	}
	
	public void registerItemAmount(String guiInternalName, String internalName, Integer amount) {
		config.addDefault("GUIS." + guiInternalName + ".Items." + internalName + ".Amount", amount);
		save();
	}
	
	public void registerItemLore(String guiInternalName, String internalName, List<String> lore) {
		config.addDefault("GUIS." + guiInternalName + ".Items." + internalName + ".Lore", lore);
		save();
	}
	
	public void registerItemLore(String guiInternalName, String internalName, ArrayList<String> lore) {
		config.addDefault("GUIS." + guiInternalName + ".Items." + internalName + ".Lore", lore);
		save();
	}
	
	public void registerItemSlot(String guiInternalName, String internalName, Integer slot) {
		config.addDefault("GUIS." + guiInternalName + ".Items." + internalName + ".Slot", slot);
		save();
	}
	
	public String getGUITitle(String internalName) {
		return config.getString("GUIS." + internalName + ".Title");
	}
	
	/**
	 * getInt gives 0 when the key is absent, and the other Integer getters below behave the same
	 * way.
	 */
	public Integer getGUISize(String internalName) {
		return config.getInt("GUIS." + internalName + ".Size");
	}
	
	public String getItemName(String guiInternalName, String internalName) {
		return config.getString("GUIS." + guiInternalName + ".Items." + internalName + ".Name");

	}
	
	public Material getItemMaterial(String guiInternalName, String internalName) {
		// Material.valueOf needs the exact enum constant name, so an unknown name throws
		// IllegalArgumentException and a missing key throws NullPointerException.
		return Material.valueOf(config.getString("GUIS." + guiInternalName + ".Items." + internalName + ".Material"));
	}
	
	public Integer getItemAmount(String guiInternalName, String internalName) {
		return config.getInt("GUIS." + guiInternalName + ".Items." + internalName + ".Amount");
	}
	
	public Integer getItemSlot(String guiInternalName, String internalName) {
		return config.getInt("GUIS." + guiInternalName + ".Items." + internalName + ".Slot");
	}
	
	public List<String> getListLore(String guiInternalName, String internalName) {
		return config.getStringList("GUIS." + guiInternalName + ".Items." + internalName + ".Lore");
	}
	
	public ArrayList<String> getArrayLore(String guiInternalName, String internalName) {
		return (ArrayList<String>)config.getStringList("GUIS." + guiInternalName + ".Items." + internalName + ".Lore");
	}
	
	public void registerMessage(String internalName, String message) {
		config.addDefault("Messages." + internalName, message);
		save();
	}
	
	public String getMessage(String internalName) {
		return config.getString("Messages." + internalName);
	}
	
	public void registerUpdater(boolean check) {
		config.addDefault("Updater.Check", check);
		config.addDefault("Updater.Send-OnJoin-Msg", true);
		save();
	}
	
	public boolean getUpdaterCheck() {
		return config.getBoolean("Updater.Check");
	}
	
	public boolean getUpdaterSendMessageOnJoin() {
		return config.getBoolean("Updater.Send-OnJoin-Msg");
	}
	
	public void register(String path, Object obj) {
		config.addDefault(path, obj);
		save();
	}
	
	public Object get(String path) {
		return config.get(path);
	}
	
	/**
	 * The default is skipped once getGUIItem has cached this path, so in that case a repeat
	 * registration adds nothing.
	 */
	public void register(GUIItem guiItem, String pathName) {
		String path = pathName + "." + guiItem.getInternalName();
		if (!guiItemCache.containsKey(path)) {
			config.addDefault(path + ".Material", guiItem.getCustomItem().getMaterial().serialize());
			config.addDefault(path + ".Title", guiItem.getTitle().serialize());
			config.addDefault(path + ".Amount", guiItem.getCustomItem().getAmount());	
			// A slot of 0 writes no Slot key, and a later read of the missing key gives 0 again.
			if (guiItem.getSlot() != 0) {
				config.addDefault(path + ".Slot", guiItem.getSlot());
			}
			config.addDefault(path + ".Lore", guiItem.getCustomItem().getLore());	
			save();
		}
	}
	
	/**
	 * The first read builds the item from the file and caches it, and every call returns a clone,
	 * so callers can change their copy without touching the cached one.
	 */
	public GUIItem getGUIItem(String pathName, String internalName) {
		String path = pathName + "." + internalName;
		if (guiItemCache.containsKey(path)) {
			return guiItemCache.get(path).clone();
		}
		CustomMaterial cm = CustomMaterial.deserialize(config.getString(path + ".Material"));
		Title t = Title.getTitleFromString(config.getString(path + ".Title"));
		int amount = config.getInt(path + ".Amount");
	
		int slot = config.getInt(path + ".Slot");
		
		ArrayList<String> lore = new ArrayList<String>(config.getStringList(path + ".Lore"));
		// Air items are replaced by material id 1
		if (cm.getMaterial() == Material.AIR) {
			cm = new CustomMaterial(1, cm.getDataValue(), cm.getSkullOwner());
		}
		GUIItem guiItem = new GUIItem(internalName, cm)
				.setTitle(t)
				.setAmount(amount)
				.setSlot(slot)
				.setLore(lore);
		// showAllAttributes(false) is applied before caching, so every clone carries this setting.
		guiItem.getCustomItem().showAllAttributes(false);
		guiItemCache.put(path, guiItem);
		return guiItem.clone();
	}
	
	public void register(GUISettingsProvider provider, String pathName) {
		// The provider's defaults are packed into a GUISettings and go through the same path as a
		// direct registration.
		this.register(new GUISettings(provider.getInternalName(), provider.getDefaultTitle(), provider.getDefaultSlots(), provider.getDefaultGUIItems(), provider.getDefaultAdditionalSettings()), pathName);
	}
	
	/**
	 * For pathName "GUIS" and internal name "Shop", the title goes to GUIS.Shop.Title, items go
	 * under GUIS.Shop.GUI-Items, and extra values go under GUIS.Shop.Additional-Settings.
	 */
	public void register(GUISettings guiSettings, String pathName) {
		String path = pathName + "." + guiSettings.getInternalName();
		if (!guiSettingsCache.containsKey(path)) {
			config.addDefault(path + ".Title", guiSettings.getTitle());
			if (guiSettings.getSlots() != 0) {
				config.addDefault(path + ".Slots", guiSettings.getSlots());
			}
			for (GUIItem guiItem : guiSettings.getGuiItems()) {
				this.register(guiItem, path + ".GUI-Items");
			}
			for (Map.Entry<String, Object> additionalSetting : guiSettings.getAdditionalSettings().entrySet()) {
				config.addDefault(path + ".Additional-Settings." + additionalSetting.getKey(), additionalSetting.getValue());
			}
			save();
		}
	}
	
	@SuppressWarnings("deprecation")
	public GUISettings getGUISettings(String pathName, String internalName) {
		String path = pathName + "." + internalName;
		if (guiSettingsCache.containsKey(path)) {
			return guiSettingsCache.get(path);
		}
		String title = config.getString(path + ".Title");
		int slots = config.getInt(path + ".Slots");
		
		ArrayList<GUIItem> items = new ArrayList<GUIItem>();
		if (config.contains(path + ".GUI-Items")) {
		
			// getKeys(false) lists only the direct children, so each key names one item.
			for (String itemName : config.getConfigurationSection(path + ".GUI-Items").getKeys(false)) {
				items.add(this.getGUIItem(path + ".GUI-Items", itemName));
			}
		}	
		HashMap<String, Object> additionalSettings = new HashMap<String, Object>();
		if (config.contains(path + ".Additional-Settings")) {
			ConfigurationSection section = config.getConfigurationSection(path + ".Additional-Settings");
			// Only the first level of keys is copied; a nested entry is passed on as whatever
			// section.get returns for it.
			for (String key : section.getKeys(false)) {
				additionalSettings.put(key, section.get(key));
			}
		}		
		GUISettings gs = new GUISettings(internalName, title, slots, items.toArray(new GUIItem[items.size()]), additionalSettings);
		guiSettingsCache.put(path, gs);
		return gs;
	}
	
}
