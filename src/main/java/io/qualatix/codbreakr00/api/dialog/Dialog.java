/*
 * Turns a player's next chat line or command into an answer for the abstract result hook, showing
 * a full-screen title as the prompt. The constructor calls open, which closes the player's
 * inventory, shows the title and subtitle after placeholder replacement and registers this object
 * as a listener. Each chat line or command from that player is cancelled and the listener is
 * removed by close before result decides. A false result reopens the dialog, and a true one leaves
 * it closed. Typing the close word or "close" in chat ends it with a message, and quitting ends it
 * silently.
 */
package io.qualatix.codbreakr00.api.dialog;

import io.qualatix.codbreakr00.api.CodeBreakerClass;
import io.qualatix.codbreakr00.api.title.Title;
import io.qualatix.codbreakr00.api.utils.Placeholders;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public abstract class Dialog implements Listener {

    private Player p;
    private CodeBreakerClass cbc;
    private String textWhileYouCloseDialog, textToCloseTheDialog;
    private String title, subtitle;

    public Dialog(Player player, CodeBreakerClass codeBreakerClass, String textWhileYouCloseDialog, String textToCloseTheDialog, String title, String subtitle) {
        p = player;
        cbc = codeBreakerClass;
        this.textWhileYouCloseDialog = textWhileYouCloseDialog;
        this.textToCloseTheDialog = textToCloseTheDialog;
        this.title = title;
        this.subtitle = subtitle;
        // open runs before any subclass constructor body finishes, so overrides of result and
        // placeholders cannot rely on subclass fields assigned later.
        open();
    }

    @EventHandler(priority = EventPriority.LOWEST)
    public void chat(AsyncPlayerChatEvent apce) {
        if (apce.getPlayer().equals(p)) {
            apce.setCancelled(true);
            // The chat event comes off the main thread, so the line is handled on the next tick.
            Bukkit.getScheduler().scheduleSyncDelayedTask(cbc.getMain(), () -> {
                // Matching ignores case, so "CLOSE" also ends the dialog, and this check comes
                // before result is consulted.
                if (apce.getMessage().equalsIgnoreCase(textToCloseTheDialog) || apce.getMessage().equalsIgnoreCase("close")) {
                    apce.getPlayer().sendMessage(cbc.getPrefix() + textWhileYouCloseDialog);
                    close();
                } else {
                    // Unregistering before result means only a false return registers the listener
                    // again, through open.
                    close();
                    if (!result(apce.getMessage())) {
                        open();
                    }
                }
            }, 0);
        }
    }

    @EventHandler
    public void leave(PlayerQuitEvent event) {
        if (event.getPlayer().equals(p))
            close();
    }

    @EventHandler
    public void blockCommand(PlayerCommandPreprocessEvent event) {
        if (event.getPlayer().equals(p)) {
            event.setCancelled(true);
            close();
            // Unlike chat, no close word is checked here, and result receives the command text as
            // typed, with its leading slash.
            if (!result(event.getMessage())) {
                open();
            }
        }
    }

    private void open() {
        p.closeInventory();
        // Zero fade times and a stay of 6000 keep the prompt showing until close clears it;
        // placeholders() is built once for the title and once for the subtitle.
        Title.sendFullTitle(p, 0, 6000, 0, placeholders().apply(title), placeholders().apply(subtitle));
        Bukkit.getPluginManager().registerEvents(this, cbc.getMain());
    }

    private void close() {
        HandlerList.unregisterAll(this);
        Title.clearTitle(p);
    }

    public abstract boolean result(String message);

    /**
     * Returns an empty Placeholders; a subclass overrides it to fill values into the title and
     * subtitle.
     */
    public Placeholders placeholders() {
        return new Placeholders();
    }
}
