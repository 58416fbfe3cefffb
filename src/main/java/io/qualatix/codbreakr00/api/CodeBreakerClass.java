/*
 * Sets up a plugin's shared services: it makes the data and System directories, loads the style
 * file and builds the command registry and Common helper, all bound to one instance. The
 * constructor order matters, because the style file, the command registry and Common each receive
 * this instance and the command file is placed in the plugin directory, so the directory fields
 * must be set first. The other methods route console logging and colour translation through the
 * raw prefix and expose the pieces built in the constructor.
 */
package io.qualatix.codbreakr00.api;

import io.qualatix.codbreakr00.api.command.BaseCommand;
import io.qualatix.codbreakr00.api.command.CommandBase;
import io.qualatix.codbreakr00.api.managers.Common;
import io.qualatix.codbreakr00.api.managers.StyleFile;

import java.io.File;

import org.bukkit.ChatColor;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Classe base do plugin: diretorios, arquivo de estilo, comandos e log.
 */
public class CodeBreakerClass {
    /**
     * Raw name as given; the getters wrap it with colour codes.
     */
    private String pluginPrefix;
    private JavaPlugin main;
    private boolean isFirstStart;
    private File pluginDirectory;
    private File systemDirectory;
    private StyleFile styleFile;
    private CommandBase commandBase;
    /**
     * Only selects which thank-you line the constructor logs; setPaid changes it afterwards
     * without logging again.
     */
    private boolean paid;
    private Common common;

    public CodeBreakerClass(JavaPlugin main, String pluginPrefix, boolean paid){

        this.paid = paid;

        this.main = main;
        this.pluginPrefix = pluginPrefix;

        pluginDirectory = getMain().getDataFolder();
        // Read before mkdir, so it is true only when the data folder did not exist yet at startup.
        isFirstStart = !pluginDirectory.exists();
        // mkdir creates just the last level, and its boolean result is ignored.
        pluginDirectory.mkdir();

        systemDirectory = new File(pluginDirectory.getAbsolutePath()+"/System");
        systemDirectory.mkdir();

        // The style file receives this half-built instance, so only fields set above it (main,
        // prefix, directories) are ready when it runs.
        styleFile = new StyleFile(this, getPluginPrefix(), "Here you can edit all of the plugin!");

        // The command registry opens Commands.yml inside pluginDirectory, which is why the
        // directory is made first.
        commandBase = new CommandBase(this);

        common = new Common(this);

        if (paid) log("Thank you for purchasing "+pluginPrefix+" from CodeBreaker");
        if (!paid) log("Thank you for download "+pluginPrefix+" from CodeBreaker");

    }

    public boolean isFirstStart(){
        return isFirstStart;
    }

    public void logCodeBreaker(){
        log("&b&l   ____          _      ____                 _                     ");
        log("&b&l  / ___|___   __| | ___| __ ) _ __ ___  __ _| | _____ _ __         ");
        log("&b&l | |   / _ \\ / _` |/ _ \\  _ \\| '__/ _ \\/ _` | |/ / _ \\ '__|        ");
        log("&b&l | |__| (_) | (_| |  __/ |_) | | |  __/ (_| |   <  __/ |           ");
        log("&b&l  \\____\\___/ \\__,_|\\___|____/|_|  \\___|\\__,_|_|\\_\\___|_|     _____ ");
        log("&b&l                                                            |_____|");
    }

    public void logPluginMadeBy(String madeBy){
        log("&b&l                                                           ");
        log("&b&l                                                           ");
        log("&b&l                                                           ");
        log("&a"+madeBy+": ");
        log("&b&l   ____          _      ____                 _             ");
        log("&b&l  / ___|___   __| | ___| __ ) _ __ ___  __ _| | _____ _ __ ");
        log("&b&l | |   / _ \\ / _` |/ _ \\  _ \\| '__/ _ \\/ _` | |/ / _ \\ '__|");
        log("&b&l | |__| (_) | (_| |  __/ |_) | | |  __/ (_| |   <  __/ |   ");
        log("&b&l  \\____\\___/ \\__,_|\\___|____/|_|  \\___|\\__,_|_|\\_\\___|_|     _____ ");
        log("&b&l                                                            |_____|");
        log("&b&l                                                           ");
        log("&b&l                                                           ");
        log("&b&l                                                           ");
    }

    public JavaPlugin getMain(){
        return this.main;
    }

    /**
     * same as getMain just diff nome :)
     * @return main PLUGIN class
     */
    public JavaPlugin getPlugin(){
        return this.main;
    }

    /**
     * @return prefixo do plugin nesse sevrer
     */
    public String getPluginPrefix(){
        // For pluginPrefix "Foo" this yields "§9Foo> §r": blue name, arrow, then a colour reset.
        return "§9" + pluginPrefix + "> §r";
    }
    public String getRawPluginPrefix(){
        // For "Foo" this gives "Foo §r", with no leading colour.
        return pluginPrefix + " §r";
    }

    /**
     *
     * @param msg mensagem
     * @return mensagem com as cores ajustadas
     */
    public String ct(String msg){
        // Replaces '&' with the section sign only where a valid colour or format code follows, so
        // "&aHi" becomes "§aHi" and a lone "&" stays as it is.
        return ChatColor.translateAlternateColorCodes('&', msg);
    }
    public String ct(String msg, char altColorChar){return ChatColor.translateAlternateColorCodes(altColorChar, msg);}

    public void log(String message){
        // The prefix tag and the message are translated together, so '&' codes inside message are
        // coloured too.
        getMain().getServer().getConsoleSender().sendMessage(
                ct("&b[&r&f&l" + pluginPrefix + "&r&b]&r "+message)
        );
    }

    /**
     * @return prefix do styleFile :)
     */
    public String getPrefix(){
        // The style file's prefix passed through ct, unlike getPluginPrefix.
        return ct(getStyleFile().getPrefix());
    }

    public String getServerVersion(){
        // Takes the last dot-separated part of the server class's package; for a package
        // "a.b.v1_8_R3" the substring after the last '.' is "v1_8_R3".
        String packageName = this.main.getServer().getClass().getPackage().getName();
        return packageName.substring(packageName.lastIndexOf('.') + 1);
    }

    public File getPluginDirectory(){
        return this.pluginDirectory;
    }

    public File getSystemDirectory(){
        return this.systemDirectory;
    }

    public String getVersion(){
        return this.main.getDescription().getVersion();
    }

    public StyleFile getStyleFile() {
        return styleFile;
    }

    public void registerCommand(BaseCommand baseCommand){
        commandBase.registerCommand(baseCommand);
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public boolean isPaid() {
        return paid;
    }

    public Common getCommon() {
        return common;
    }
}
