package de.melvedor.CityBuild.Utils;

/**
 * Pixel widths of Minecraft's default font, without the one-pixel gap after each character.
 * Characters not listed here are 5 pixels wide and map to DEFAULT.
 */
public enum DefaultFontInfo {

	EXCLAMATION_POINT('!', 1),
	COMMA(',', 1),
	PERIOD('.', 1),
	COLON(':', 1),
	SEMI_COLON(';', 1),
	LINE('|', 1),
	SMALL_I('i', 1),
	SINGLE_QUOTE('\'', 2),
	TICK('`', 2),
	SMALL_L('l', 2),
	SPACE(' ', 3),
	LEFT_BRACKET('[', 3),
	RIGHT_BRACKET(']', 3),
	CAPITAL_I('I', 3),
	SMALL_T('t', 3),
	DOUBLE_QUOTE('"', 4),
	LEFT_PARENTHESIS('(', 4),
	RIGHT_PARENTHESIS(')', 4),
	LEFT_CURL_BRACE('{', 4),
	RIGHT_CURL_BRACE('}', 4),
	LEFT_ARROW('<', 4),
	RIGHT_ARROW('>', 4),
	ASTERISK('*', 4),
	SMALL_F('f', 4),
	SMALL_K('k', 4),
	AT_SYMBOL('@', 6),
	TILDE('~', 6),
	/**
	 * 'a' is 5 pixels wide, so DEFAULT also serves as its entry.
	 */
	DEFAULT('a', 5);

	private char character;
	private int length;

	DefaultFontInfo(char character, int length) {
		this.character = character;
		this.length = length;
	}

	public int getLength() {
		return length;
	}

	/**
	 * Bold text is one pixel wider per character; a space stays the same.
	 */
	public int getBoldLength() {
		// For "Hi!": 5 + 1 + 1 = 7 pixels plain and 6 + 2 + 2 = 10 bold.
		if (this == SPACE) {
			return length;
		}
		return length + 1;
	}

	public static DefaultFontInfo getDefaultFontInfo(char c) {
		// The first match wins, so each character may appear only once.
		for (DefaultFontInfo dFI : values()) {
			if (dFI.character == c) {
				return dFI;
			}
		}
		return DEFAULT;
	}

}
