package io.qualatix.codbreakr00.api.gui.animations;

import java.util.HashMap;

public class StaticTitle extends Title {

	private String title;

	public StaticTitle(String title) {
		// getTitleFromString never tests this type. Any string that no other type claims becomes a
		// StaticTitle.
		super("", 0);
		this.title = title;
	}

	@Override
	public Title deserializeData(String[] toDeserialize) {
		return new StaticTitle(toDeserialize[0]);
	}

	@Override
	public String[] serializeData() {
		return new String[] { title };
	}



	@Override
	public TitleFrame[] getParts(HashMap<String,String> parts) {
		String strph = applyPlaceholders(title, parts);
		// There is only one frame, so getTitle returns it for times 0 to 2 and "Not-Found" after
		// that.
		return new TitleFrame[] { new TitleFrame(strph, 3) };
	}
	
}
