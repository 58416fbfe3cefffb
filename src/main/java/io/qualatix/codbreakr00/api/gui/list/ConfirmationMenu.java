/*
 * Offers a 27-slot yes/no menu and opens it for the player as soon as it is constructed. It holds
 * two buttons, Confirm on an emerald block in slot 12 and Abort on a redstone block in slot 16.
 * They call the subclass's choose with true and false.
 */
package io.qualatix.codbreakr00.api.gui.list;

import io.qualatix.codbreakr00.api.CodeBreakerClass;
import io.qualatix.codbreakr00.api.gui.Action;
import io.qualatix.codbreakr00.api.gui.ActionType;
import io.qualatix.codbreakr00.api.gui.Button;
import io.qualatix.codbreakr00.api.gui.CustomMaterial;
import io.qualatix.codbreakr00.api.gui.EasyGUI;
import io.qualatix.codbreakr00.api.gui.GUIItem;
import io.qualatix.codbreakr00.api.gui.animations.WaveEffectTitle;

import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.entity.Player;

public abstract class ConfirmationMenu extends EasyGUI {

	public ConfirmationMenu(Player player, CodeBreakerClass codeBreakerClass, String title) {
		super(player, codeBreakerClass, "ConfirmationMenu", "{Title}", 27);
		// The base is built with the literal title "{Title}", so the caller's title replaces that
		// token in whatever title getTitle returns.
		setTitle(getTitle().replace("{Title}", title));
		putButton(new Button(getItem("Confirm"), new Action() {
			
			@Override
			public void run(Player player, ActionType type) {
				choose(true);
			}
		}));
		putButton(new Button(getItem("Abort"), new Action() {
			
			@Override
			public void run(Player player, ActionType type) {
				choose(false);
			}
		}));
		// openGUI runs here, before the body of any subclass constructor has set that subclass's
		// fields.
		openGUI();
	}
	
	public abstract void choose(boolean confirmed);

	@Override
	public GUIItem[] getDefaultGUIItems() {
		return new GUIItem[] {
				new GUIItem("Confirm", new CustomMaterial(Material.EMERALD_BLOCK))
				.setTitle(new WaveEffectTitle("§a§l", "§f§l", 3, "Confirm"))
				.addLoreLine("§7Click to confirm").setSlot(12),
				new GUIItem("Abort", new CustomMaterial(Material.REDSTONE_BLOCK))
				.setTitle(new WaveEffectTitle("§c§l", "§f§l", 3, "Abort"))
				.addLoreLine("§7Click to abort").setSlot(16)
		};
	}

	@Override
	public HashMap<String, Object> getDefaultAdditionalSettings() {
		return new HashMap<>();
	}
	
	

}
