package io.qualatix.codbreakr00.api.gui.animations;

/**
 * One frame of a title animation, shown for duration ticks.
 */
public class TitleFrame {

	private String title;
	private int duration;

	public TitleFrame(String title, int duration) {
		this.title = title;
		this.duration = duration;
	}

	public String getTitle() {
		return title;
	}

	public int getDuration() {
		return duration;
	}

}
