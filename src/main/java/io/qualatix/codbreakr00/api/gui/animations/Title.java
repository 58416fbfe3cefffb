/*
 * Parses, serializes and renders animated item titles. getTitleFromString picks a subclass by how
 * often its separator occurs. deserialize then splits on that separator and hands the fields to
 * the subclass's deserializeData, and serialize joins serializeData the same way. At display time
 * getTitle rebuilds the frames through getParts on each call and picks the frame covering the
 * given time.
 */
package io.qualatix.codbreakr00.api.gui.animations;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public abstract class Title {

	private String seperator;
	private int seperatorAmount;

	public static Title getTitleFromString(String string) {
		ArrayList<Title> titles = new ArrayList<>();
		titles.add(new WaveEffectTitle("", "", 0, ""));
		titles.add(new FlashingTitle("", 0, "", 0, ""));
		for (Title title : titles) {
			// The count must match exactly: "§a~§f~2~Confirm" holds three "~" and becomes a
			// WaveEffectTitle. Content that itself contains a separator changes the count and
			// falls through to StaticTitle.
			if (StringUtils.countMatches(string, title.getSeperator()) == title.getSeperatorAmount()) {
				return title.deserialize(string);
			}
		}
		return new StaticTitle(string);
	}

	public Title(String seperator, int seperatorAmount) {
		this.seperator = seperator;
		this.seperatorAmount = seperatorAmount;
	}

	public abstract Title deserializeData(String[] toDeserialize);

	public abstract String[] serializeData();

	public Title deserialize(String toDeserialize) {
		// split takes a regex, and neither "~" nor "ƒ" has a special meaning in one.
		return deserializeData(toDeserialize.split(seperator));
	}

	public String serialize() {
		return String.join(seperator, serializeData());
	}

	public abstract TitleFrame[] getParts(HashMap<String,String> parts);

	public String getSeperator() {
		return seperator;
	}

	public int getSeperatorAmount() {
		return seperatorAmount;
	}

	/**
	 * Frames run back to back from time 0, and the first frame whose running end lies past time is
	 * returned. With delays 30 and 5, times 0 to 29 give the first frame, 30 to 34 the second, and
	 * later times give "Not-Found".
	 */
	public String getTitle(int time, HashMap<String,String> parts) {
		int elapsed = 0;
		for (TitleFrame frame : getParts(parts)) {
			elapsed = elapsed + frame.getDuration();
			if (elapsed > time) {
				return frame.getTitle();
			}
		}
		return "Not-Found";
	}

	protected String applyPlaceholders(String text, HashMap<String,String> placeholders) {
		String result = text;
		Iterator<Map.Entry<String, String>> it = placeholders.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<String, String> pair = it.next();
			result = result.replace(pair.getKey(), pair.getValue());
		}
		return result;
	}

}
