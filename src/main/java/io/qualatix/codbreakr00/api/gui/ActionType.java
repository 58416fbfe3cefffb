/*
 * Lists the four input kinds passed to an Action along with the player.
 */
package io.qualatix.codbreakr00.api.gui;

public enum ActionType {
    RIGHT_CLICK,
    LEFT_CLICK,
    MIDDLE_CLICK,
    Q
}
