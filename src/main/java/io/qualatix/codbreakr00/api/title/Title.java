package io.qualatix.codbreakr00.api.title;

import org.bukkit.entity.Player;

/**
 * Shows and clears the big title on a player's screen.
 */
public class Title {

    public static void sendFullTitle(Player player, int fadeIn, int stay, int fadeOut, String title, String subtitle) {
        player.sendTitle(title, subtitle, fadeIn, stay, fadeOut);
    }

    public static void clearTitle(Player player) {
        player.resetTitle();
    }
}
