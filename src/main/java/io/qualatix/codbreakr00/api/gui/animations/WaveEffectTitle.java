/*
 * Builds a title where one style sweeps through the content. One frame is made per character
 * position with the secondary string inserted there, then the same sweep runs with the two strings
 * swapped. Each frame lasts duration, and the title serializes to four fields joined by "~".
 */
package io.qualatix.codbreakr00.api.gui.animations;

import java.util.ArrayList;
import java.util.HashMap;

public class WaveEffectTitle extends Title {
	
	private String primary, secondary, content;
	private int duration;

	public WaveEffectTitle(String primary, String secondary, int duration, String content) {
		super("~", 3);
		this.primary = primary;
		this.secondary = secondary;
		this.duration = duration;
		this.content = content;
	}

	@Override
	public Title deserializeData(String[] toDeserialize) {
		return new WaveEffectTitle(toDeserialize[0], toDeserialize[1], Integer.valueOf(toDeserialize[2]), toDeserialize[3]);
	}

	@Override
	public String[] serializeData() {
		return new String[] {primary, secondary, duration+"", content};
	}


	@Override
	public TitleFrame[] getParts(HashMap<String,String> placeholders) {
		String contph = applyPlaceholders(content, placeholders),
				primph = applyPlaceholders(primary, placeholders),
				secnph = applyPlaceholders(secondary, placeholders);
		ArrayList<TitleFrame> parts = new ArrayList<>();
		// With primary P, secondary S and content "Ab" the frames are "PSAb" and "PASb", then
		// "SPAb" and "SAPb". Empty content gives no frames, so getTitle returns "Not-Found".
		for (int i = 0; i < contph.length(); i++) {
			StringBuilder sb = new StringBuilder(contph);
			sb.insert(i, secnph);
			String combined = sb.toString();
			parts.add(new TitleFrame(primph+combined, duration));
		}
		for (int i = 0; i < contph.length(); i++) {
			StringBuilder sb = new StringBuilder(contph);
			sb.insert(i, primph);
			String combined = sb.toString();
			parts.add(new TitleFrame(secnph+combined, duration));
		}
		return parts.toArray(new TitleFrame[parts.size()]);
	}

}
