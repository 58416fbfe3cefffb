/*
 * Compares the running plugin version with the one returned by getSpigotVersion for a resource id,
 * logging a note to the console once at construction. On player join it can send the same note,
 * from an async task, to ops or holders of the given permission. A null result from
 * getSpigotVersion silences both messages.
 */
package io.qualatix.codbreakr00.api.check;

import io.qualatix.codbreakr00.api.CodeBreakerClass;
import io.qualatix.codbreakr00.api.utils.Utils;

import java.net.MalformedURLException;
import java.net.URL;

import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.scheduler.BukkitRunnable;

public class Updater extends Utils {

    private CodeBreakerClass cbc;
    private String resourceId;
    private URL url;
    private String currentVersion;
    /**
     * Null when no remote version was found; every later check guards against that.
     */
    private String spigotVersion;
    private String permission;

    public Updater(CodeBreakerClass codeBreakerClass, String pluginId, String permissionToView){
        super(codeBreakerClass.getRawPluginPrefix(), codeBreakerClass);
        cbc = codeBreakerClass;
        resourceId = pluginId;
        permission = permissionToView;

        try {
            // A malformed URL is only printed, leaving url null.
            url = new URL("https://api.spigotmc.org/legacy/update.php?resource=" + resourceId);
        } catch (MalformedURLException ex) {
            ex.printStackTrace();
        }

        currentVersion = codeBreakerClass.getPlugin().getDescription().getVersion();
        spigotVersion = getSpigotVersion(pluginId);

        // Any difference counts, so a local build newer than the remote one also triggers the
        // message.
        if (spigotVersion != null && !currentVersion.equals(spigotVersion)){
            log("&aUpdate me from &e" + currentVersion + "&a to &e" + spigotVersion);
        }

    }

    @EventHandler
    public void sendToPlayer(PlayerJoinEvent e){

        // The style-file flag is read on each join, so a change to it applies to later joins.
        if (cbc.getStyleFile().getUpdaterSendMessageOnJoin()){
            new BukkitRunnable() {
                @Override
                public void run() {
                    if (spigotVersion != null && !currentVersion.equals(spigotVersion)) {
                        // Ops are told even without the permission node.
                        if (e.getPlayer().isOp() || e.getPlayer().hasPermission(permission)) {
                            sendMessage(e.getPlayer(), cbc.getPrefix() +"§7Update me from §c" + currentVersion + " §7to §a" + spigotVersion);
                        }
                    }
                }
            }.runTaskAsynchronously(getPlugin());
        }

    }

}
