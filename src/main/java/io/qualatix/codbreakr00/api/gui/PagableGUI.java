/*
 * Spreads an array of objects over a fixed set of item slots, one page at a time, with previous,
 * next, search and back buttons. Subclasses supply the objects, a Button per object and all slot
 * numbers. refresh rebuilds the buttons for the current page and search term, and each navigation
 * action changes page or searchTerm and then calls refresh again. Navigation items are registered
 * with the style file under "Common.GUI-Items" and read back from it on each refresh.
 */
package io.qualatix.codbreakr00.api.gui;

import io.qualatix.codbreakr00.api.Callback;
import io.qualatix.codbreakr00.api.CodeBreakerClass;
import io.qualatix.codbreakr00.api.dialog.EasyDialog;
import io.qualatix.codbreakr00.api.gui.animations.FlashingTitle;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.Material;
import org.bukkit.entity.Player;

public abstract class PagableGUI<OBJ> extends EasyGUI {

    private CodeBreakerClass cbc;

    /**
     * Cleared by disableSearch; checked on each refresh, so call it before the first refresh.
     */
    private boolean searchEnabled = true;
    /**
     * Null means no filter; otherwise only objects whose button's display name contains this text
     * are listed.
     */
    private String searchTerm = null;

    /**
     * 0-based page index.
     */
    private int page;

    /**
     * Null hides the back button.
     */
    private Callback<Player> back;

    public PagableGUI(Player p, CodeBreakerClass cbc, String internalName, String defaultTitle, int defaultSlots) {
        super(p, cbc, internalName, defaultTitle, defaultSlots);
        this.cbc = cbc;
        this.page = 0;
        this.back = null;
    }

    public void disableSearch() {
        this.searchEnabled = false;
    }

    public void setBack(Callback<Player> back) {
        this.back = back;
    }

    /**
     * Slots in display order; the i-th object on a page goes to the i-th entry.
     */
    public abstract Integer[] getItemSlots();

    public abstract OBJ[] getObjects();

    public abstract Button getButton(OBJ obj);

    public abstract int getPreviousButtonSlot();

    public abstract int getNextButtonSlot();

    public abstract int getSearchButtonSlot();

    public abstract int getBackButtonSlot();

    public void refresh() {
        int itemSlotCount = getItemSlots().length;
        // Builds each object's button to read its display name; contains makes the match
        // case-sensitive.
        List<OBJ> list = Arrays.stream(getObjects()).filter((obj) -> searchTerm == null || getButton(obj).construct().getItemMeta().getDisplayName().contains(searchTerm)).collect(Collectors.toList());
        // With 7 item slots and 20 matching objects, page 2 gives fromIndex 14 and toIndex min(21,
        // 20) = 20, so 6 objects.
        int fromIndex = page * itemSlotCount;
        int toIndex = fromIndex + itemSlotCount <= list.size() ? fromIndex + itemSlotCount : list.size();
        List<OBJ> subList = list.subList(fromIndex, toIndex);
        // For the same numbers, ceil(20 / 7) = 3 pages, so the next button shows only while page +
        // 1 < 3.
        int pageCount = (int) Math.round(Math.ceil((double) list.size() / itemSlotCount));
        for(int i = 0; i < subList.size(); i++) {
            setButton(getButton(subList.get(i)), getItemSlots()[i]);
        }
        // Clear the item slots left unused on this page
        for(int i = 1; i < (itemSlotCount - subList.size() + 1); i++) {
            // i counts back from the last item slot; with 7 slots and 6 objects only the final
            // slot is cleared, and a full page clears none.
            int slot = getItemSlots()[getItemSlots().length - i];
            removeButton(slot);
        }
        // On the first page the previous button is removed instead of added.
        if(page != 0) putButton(new Button(getPreviousItem().setSlot(getPreviousButtonSlot()), new Action() {
            @Override
            public void run(Player p, ActionType actionType) {
                page--;
                refresh();
            }
        }));
        else removeButton(getPreviousButtonSlot());
        if(page + 1 < pageCount) putButton(new Button(getNextItem().setSlot(getNextButtonSlot()), new Action() {
            @Override
            public void run(Player p, ActionType actionType) {
                page++;
                refresh();
            }
        }));
        else removeButton(getNextButtonSlot());
        if(searchEnabled) {
            // Without a term this slot opens a search dialog; while a term is active the same slot
            // clears it instead.
            if(searchTerm == null) putButton(new Button(getSearchItem().setSlot(getSearchButtonSlot()), new Action() {
                @Override
                public void run(Player p, ActionType actionType) {
                    new EasyDialog(p, cbc, "GUI-Search", "§bSearch", "§7Type in a search term", "§cYou closed the dialog", "close") {
                        @Override
                        public boolean onResult(String s) {
                            // A new term restarts at page 0, since the old page may exceed the
                            // filtered page count; openGUI then shows the GUI again after the
                            // dialog.
                            searchTerm = s;
                            page = 0;
                            refresh();
                            openGUI();
                            return true;
                        }
                    };
                }
            }));
            else putButton(new Button(getCloseSearchItem().setSlot(getSearchButtonSlot()), new Action() {
                @Override
                public void run(Player p, ActionType actionType) {
                    // Clearing the search keeps the current page index.
                    searchTerm = null;
                    refresh();
                }
            }));
        }
        // Shown only when setBack has supplied a callback.
        if(back != null) putButton(new Button(cbc.getCommon().getBackItem().setSlot(getBackButtonSlot()), new Action() {
            @Override
            public void run(Player p, ActionType actionType) {
                back.run(p);
            }
        }));
    }

    @Override
    public HashMap<String, Object> getDefaultAdditionalSettings() {
        // Paged GUIs add no extra settings.
        return new HashMap<>();
    }

    private GUIItem getPreviousItem() {
        // Registers the default item, then reads it back by name, so whatever the style file holds
        // under "Previous" is what appears; the next three helpers follow the same pattern.
        cbc.getStyleFile().register(
                new GUIItem("Previous", new CustomMaterial(Material.ARROW))
                        .setTitle(new FlashingTitle("§b§l", 30, "§f§l", 5, "Previous"))
                        .setLore(new String[] {
                            "§7Click to go to the previous page"
                        }), "Common.GUI-Items"
        );
        return cbc.getStyleFile().getGUIItem("Common.GUI-Items", "Previous");
    }

    private GUIItem getNextItem() {
        cbc.getStyleFile().register(
                new GUIItem("Next", new CustomMaterial(Material.ARROW))
                        .setTitle(new FlashingTitle("§b§l", 30, "§f§l", 5, "Next"))
                        .setLore(new String[] {
                            "§7Click to go to the next page"
                        }), "Common.GUI-Items"
        );
        return cbc.getStyleFile().getGUIItem("Common.GUI-Items", "Next");
    }

    private GUIItem getSearchItem() {
        cbc.getStyleFile().register(
                new GUIItem("Search", new CustomMaterial(Material.COMPASS))
                        .setTitle(new FlashingTitle("§b§l", 30, "§f§l", 5, "Search"))
                        .setLore(new String[] {
                            "§7Click to search"
                        }), "Common.GUI-Items"
        );
        return cbc.getStyleFile().getGUIItem("Common.GUI-Items", "Search");
    }

    private GUIItem getCloseSearchItem() {
        cbc.getStyleFile().register(
                new GUIItem("CloseSearch", new CustomMaterial(Material.REDSTONE_BLOCK))
                        .setTitle(new FlashingTitle("§c§l", 30, "§f§l", 5, "Search"))
                        .setLore(new String[] {
                            "§7Click to §cclose &7the search"
                        }), "Common.GUI-Items"
        );
        return cbc.getStyleFile().getGUIItem("Common.GUI-Items", "CloseSearch");
    }

}
