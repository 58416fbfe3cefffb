/*
 * Pairs a dialog's internal name and default titles with an anonymous Dialog built in the
 * constructor, forwarding each answer to onResult. The title and subtitle given here are both the
 * defaults the getters report and the texts actually shown.
 */
package io.qualatix.codbreakr00.api.dialog;

import io.qualatix.codbreakr00.api.CodeBreakerClass;

import org.bukkit.entity.Player;

public abstract class EasyDialog implements DialogProvider {

    private String internalName;
    private String upperTitle, lowerTitle;

    public EasyDialog(Player player, CodeBreakerClass codeBreakerClass, String internalName, String title, String subtitle, String textWhileYouCloseDialog, String textToCloseDialog) {
        this.internalName = internalName;
        upperTitle = title;
        lowerTitle = subtitle;
        // The Dialog is not kept in a field; it opens during this call, before any subclass fields
        // are assigned, so onResult must not depend on them being set yet.
        new Dialog(player, codeBreakerClass, textWhileYouCloseDialog, textToCloseDialog, title, subtitle) {
            @Override
            public boolean result(String message) {
                return onResult(message);
            }
        };
    }

    public abstract boolean onResult(String input);

    @Override
    public String getInternalName() {
        return internalName;
    }

    @Override
    public String getDefaultUpperTitle() {
        return upperTitle;
    }

    @Override
    public String getDefaultLowerTitle() {
        return lowerTitle;
    }
}
