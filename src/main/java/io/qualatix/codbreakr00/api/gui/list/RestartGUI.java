/*
 * Shows a single Restart button. Once it is pressed, the menu loses its buttons and, on every TICK
 * update, fills random slots with glass panes in stages. When every slot counts as full, it shuts
 * the server down. The restarting flag and the fullGlassSlots list are the state that the click
 * and the tick handler share.
 */
package io.qualatix.codbreakr00.api.gui.list;

import io.qualatix.codbreakr00.api.CodeBreakerClass;
import io.qualatix.codbreakr00.api.gui.Action;
import io.qualatix.codbreakr00.api.gui.ActionType;
import io.qualatix.codbreakr00.api.gui.Button;
import io.qualatix.codbreakr00.api.gui.CustomItem;
import io.qualatix.codbreakr00.api.gui.CustomMaterial;
import io.qualatix.codbreakr00.api.gui.EasyGUI;
import io.qualatix.codbreakr00.api.gui.GUIItem;
import io.qualatix.codbreakr00.api.gui.animations.FlashingTitle;
import io.qualatix.codbreakr00.api.task.UpdateEvent;
import io.qualatix.codbreakr00.api.task.UpdateTime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;

public class RestartGUI extends EasyGUI {
	
	private boolean restarting;
	private ArrayList<Integer> fullGlassSlots;

	public RestartGUI(Player player, CodeBreakerClass codeBreakerClass) {
		super(player, codeBreakerClass, "RestartGUI", "Restart the Server", 27);
		putButton(new Button(getItem("Restart"), new Action() {
			
			@Override
			public void run(Player player, ActionType type) {
				restart();
			}
		}));
		openGUI();
		fullGlassSlots = new ArrayList<>();
		restarting = false;
	}
	
	public void restart() {
		removeAllButtons();
		setTitle("Restarting...");
		restarting = true;
	}
	
	@EventHandler
	public void update(UpdateEvent event) {
		if (event.getUpdateTime() == UpdateTime.TICK) {
			if (restarting) {
				// Slots are drawn from 1 to getSlots(), so the list reaches getSlots() distinct
				// values only once every drawable slot is full, and shutdown follows.
				if (fullGlassSlots.size() != getSlots()) {
					// pick a random slot that is not yet completely filled
					int i = 0;
					// Redraws until it gets a slot not yet full. The value 0 only starts the loop
					// and is never a result, since nextInt(n)+1 ranges from 1 to n.
					while (i == 0 || fullGlassSlots.contains(i)) {
						i = new Random().nextInt(getSlots())+1;
					}
					if (containsButton(i)) {
						Button button = getButton(i);
						byte data = button.getGuiItem().getCustomItem().getMaterial().getDataValue();
						// A slot goes from empty to a pane with data 4, then to data 5, then to
						// full, so it takes three draws. An existing button whose data isn't 5 is
						// set straight to 5.
						if (data == 5) {
							fullGlassSlots.add(i);
						} else {
							button.getGuiItem().setMaterial(new CustomMaterial(Material.STAINED_GLASS_PANE).setDataValue((byte) 5));
						}
					} else {
						CustomItem customItem = new CustomItem(new CustomMaterial(Material.STAINED_GLASS_PANE).setDataValue((byte) 4));
						putButton(new Button(new GUIItem(customItem).setSlot(i), null));
					}
				} else {
					Bukkit.shutdown();
				}
			}
		}
	}

	@Override
	public GUIItem[] getDefaultGUIItems() {
		return new GUIItem[] {
				new GUIItem("Restart", new CustomMaterial(Material.EMERALD_BLOCK))
				.setTitle(new FlashingTitle("§a§l", 5, "§f§l", 3, "Restart"))
				.setLore(new String[] { "§7Click to restart the Server" }).setSlot(14),
		};
	}

	@Override
	public HashMap<String, Object> getDefaultAdditionalSettings() {
		return new HashMap<>();
	}

}
