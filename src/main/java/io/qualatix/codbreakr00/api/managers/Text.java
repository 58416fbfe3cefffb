package io.qualatix.codbreakr00.api.managers;

/**
 * Static string helpers: turn a colour-code character into §, and change case.
 */
public class Text {

	public static String color (String s) {
		return s.replaceAll("&", "§");
	}
	
	/**
	 * replaceAll treats code as a regular expression, so a code with regex meaning, such as ".",
	 * matches more than that literal character.
	 */
	public static String color (String s, String code) {
		return s.replaceAll(code, "§");
	}
	
	public static String lower (String s) {
		return s.toLowerCase();
	}
	
	public static String upper (String s) {
		return s.toUpperCase();
	}
}
