/*
 * Exposes an internal name and the default upper and lower title texts for a dialog.
 */
package io.qualatix.codbreakr00.api.dialog;

public interface DialogProvider {

    String getInternalName();

    String getDefaultUpperTitle();

    String getDefaultLowerTitle();
}
