/*
 * Lets a player pick a material, either from a list of every material that can sit in an inventory
 * slot or by typing an id into a dialog. Either way the choice goes to the subclass's choosen.
 * getObjects supplies the list, and getButton turns each material into an entry whose name and id
 * fill the "{Name}" and "{Id}" placeholders. The Manual button at slot 52 closes the inventory and
 * opens the dialog.
 */
package io.qualatix.codbreakr00.api.gui.list;

import io.qualatix.codbreakr00.api.Callback;
import io.qualatix.codbreakr00.api.CodeBreakerClass;
import io.qualatix.codbreakr00.api.dialog.EasyDialog;
import io.qualatix.codbreakr00.api.gui.Action;
import io.qualatix.codbreakr00.api.gui.ActionType;
import io.qualatix.codbreakr00.api.gui.BrowserGUI;
import io.qualatix.codbreakr00.api.gui.Button;
import io.qualatix.codbreakr00.api.gui.CustomMaterial;
import io.qualatix.codbreakr00.api.gui.GUIItem;
import io.qualatix.codbreakr00.api.gui.animations.FlashingTitle;
import io.qualatix.codbreakr00.api.gui.animations.WaveEffectTitle;
import io.qualatix.codbreakr00.api.utils.Tools;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public abstract class MaterialChooser extends BrowserGUI<Material> {

	public MaterialChooser(Player player, String title, Callback<Player> toBack, CodeBreakerClass codeBreakerClass) {
		super(player, codeBreakerClass, "MaterialChooser", title);
		setTitle(getTitle().replace("{Title}", title));
		setBack(toBack);
		putButton(new Button(getItem("Manual"), new Action() {

			@Override
			public void run(final Player player, ActionType type) {
				player.closeInventory();
				new EasyDialog(player, codeBreakerClass, "MaterialChooser", "§bChoose Material",
						"§7Type in an item id", "§cYou closed the dialog!", "close") {

					@Override
					public boolean onResult(String input) {
						CustomMaterial choosen = CustomMaterial.deserialize(input);
						// A null from deserialize means the input matched no item. The player is
						// told and false is returned, while a match goes to choosen and returns
						// true.
						if (choosen == null) {
							player.sendMessage(
									codeBreakerClass.getPrefix() + "§7Cannot find item §e" + input + " §7. Retry");
							return false;
						} else {
							choosen(player, choosen);
							return true;
						}
					}

				};
			}
		}));
		refresh();
		openGUI();
	}

	@Override
	public Material[] getObjects() {
		ArrayList<Material> materials = new ArrayList<>();
		// keep only materials that actually stay in an inventory slot
		Inventory inv = Bukkit.createInventory(null, 9, "Testing");
		// Each non-transparent material is put into slot 0 of a scratch 9-slot inventory. If the
		// slot reads back null the material is skipped; otherwise the slot is cleared for the next
		// test.
		for (Material mat : Material.values()) {
			if (!mat.isTransparent()) {
				inv.setItem(0, new ItemStack(mat));
				if (inv.getItem(0) != null) {
					inv.setItem(0, null);
					materials.add(mat);
				}
			}
		}
		Material[] values = materials.toArray(new Material[materials.size()]);
		Arrays.sort(values, new Comparator<Material>() {

			@Override
			public int compare(Material f, Material s) {
				// Second minus first sorts by id in descending order: ids 1 and 2 give 2 - 1 = 1,
				// so 2 comes first.
				return s.getId()-f.getId();
			}
			
		});
		return values;
	}
	
	@Override
	public Button getButton(final Material material) {
		GUIItem guiItem = getItem("Entry");
		guiItem.setMaterial(new CustomMaterial(material));
		HashMap<String,String> placeholders = new HashMap<>();
		// These keys match the "{Id}" lore line and the "{Name}" title of the Entry default below.
		placeholders.put("{Id}", material.getId()+"");
		placeholders.put("{Name}", Tools.getEnumName(material));
		return new Button(guiItem, new Action() {

			@Override
			public void run(Player player, ActionType type) {
				choosen(player, new CustomMaterial(material));
			}
		}).setPlaceholders(placeholders);
	}

	@Override
	public GUIItem[] getDefaultGUIItems() {
		return new GUIItem[] { 
				new GUIItem("Entry", new CustomMaterial(Material.STONE))
				.setTitle(new WaveEffectTitle("§a", "§f", 2, "{Name}"))
				.setLore(new String[] { "§bClick §7to choose", "", "§7Id: §e{Id}" }),
				new GUIItem("Manual", new CustomMaterial(Material.NAME_TAG))
				.setTitle(new FlashingTitle("§b§l", 30, "§f§l", 5, "Manual"))
				.setLore(new String[] { "§bClick §7to type in the id manually" })
				.setSlot(52) 
		};
	}

	/**
	 * Receives the picked material, together with the player who chose it, from both the list
	 * entries and the dialog.
	 */
	public abstract void choosen(Player player, CustomMaterial material);

}
