/*
 * Callback that a Button holds, run with the clicking player and the kind of input.
 */
package io.qualatix.codbreakr00.api.gui;

import org.bukkit.entity.Player;

public interface Action {

    void run(Player p, ActionType actionType);
}
