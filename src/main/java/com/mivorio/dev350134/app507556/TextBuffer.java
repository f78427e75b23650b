package com.mivorio.dev350134.app507556;

/**
 * A queue of characters: appended at the end, taken from the front. length is the number queued.
 */
final class TextBuffer {

	private final StringBuilder chars;
	int length;

	TextBuffer(int capacity) {
		chars = new StringBuilder(capacity);
	}

	void append(char c) {
		chars.append(c);
		length++;
	}

	/**
	 * Both peek and poll throw when length is 0; check length first.
	 */
	char peek() {
		return chars.charAt(0);
	}

	char poll() {
		char c = chars.charAt(0);
		chars.deleteCharAt(0);
		length--;
		return c;
	}

	void clear() {
		chars.setLength(0);
		length = 0;
	}

	boolean endsWith(String suffix) {
		// Matches only when the last occurrence of suffix sits at the very end.
		return length >= suffix.length() && chars.lastIndexOf(suffix) == length - suffix.length();
	}

	@Override
	public String toString() {
		return chars.toString();
	}
}
