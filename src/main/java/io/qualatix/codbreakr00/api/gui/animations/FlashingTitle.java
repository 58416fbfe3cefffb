/*
 * Builds an item title that alternates two styles: the primary and the secondary prefix are each
 * put before the same content, giving two frames that last their own delays. The five fields are
 * saved joined by "ƒ", and Title.getTitleFromString recognises them by counting four separators.
 */
package io.qualatix.codbreakr00.api.gui.animations;

import java.util.HashMap;

public class FlashingTitle extends Title {

	private String primary, secondary, content;
	private int primaryDelay, secondaryDelay;

	public FlashingTitle(String primary, int primaryDelay, String secondary, int secondaryDelay, String content) {
		super("ƒ", 4);
		this.primary = primary;
		this.primaryDelay = primaryDelay;
		this.secondary = secondary;
		this.secondaryDelay = secondaryDelay;
		this.content = content;
	}

	@Override
	public Title deserializeData(String[] toDeserialize) {
		// Fields come back in the order serializeData writes them, and a delay that isn't a number
		// makes Integer.valueOf throw.
		return new FlashingTitle(toDeserialize[0], Integer.valueOf(toDeserialize[1]), toDeserialize[2],
				Integer.valueOf(toDeserialize[3]), toDeserialize[4]);
	}

	@Override
	public String[] serializeData() {
		return new String[] { primary, primaryDelay + "", secondary, secondaryDelay + "", content };
	}


	@Override
	public TitleFrame[] getParts(HashMap<String,String> parts) {
		String cph = applyPlaceholders(content, parts), 
				pph = applyPlaceholders(primary, parts), 
				sph = applyPlaceholders(secondary, parts);
		return new TitleFrame[] { new TitleFrame(pph+cph, primaryDelay), new TitleFrame(sph+cph, secondaryDelay) };
	}

}
