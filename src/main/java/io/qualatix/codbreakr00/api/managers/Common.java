/*
 * Builds the shared Back button for GUIs by registering its default look in the style file under
 * Common.GUI-Items and then reading that entry back.
 */
package io.qualatix.codbreakr00.api.managers;

import io.qualatix.codbreakr00.api.CodeBreakerClass;
import io.qualatix.codbreakr00.api.gui.CustomMaterial;
import io.qualatix.codbreakr00.api.gui.GUIItem;
import io.qualatix.codbreakr00.api.gui.animations.FlashingTitle;

import org.bukkit.Material;

public class Common {

	private CodeBreakerClass cbc;
	
	public Common(CodeBreakerClass cbc) {
		this.cbc = cbc;
	}
	
	/**
	 * The register call only adds defaults, so values a user has edited in StyleFile.yml win over
	 * the sign and flashing title here; the returned item is a copy from the style file's cache.
	 */
	public GUIItem getBackItem() {
		cbc.getStyleFile().register(new GUIItem("Back", new CustomMaterial(Material.SIGN))
				.setTitle(new FlashingTitle("§b§l", 30, "§f§l", 5, "Back"))
				.setLore(new String[]{"§7Click to go back"}), "Common.GUI-Items");
		
		return cbc.getStyleFile().getGUIItem("Common.GUI-Items", "Back");
	}
	
}
