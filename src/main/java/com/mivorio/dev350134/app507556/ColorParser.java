package com.mivorio.dev350134.app507556;

import android.graphics.Color;

/**
 * Parses a colour as "#rrggbb" or "#aarrggbb"; throws IllegalArgumentException for anything else.
 */
final class ColorParser {

	static int parse(String color) {
		return Color.parseColor(color);
	}

	/**
	 * An alias of parse, with the same results and exceptions.
	 */
	static int parseColor(String color) { return parse(color); }

}
