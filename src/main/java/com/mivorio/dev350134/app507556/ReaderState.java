package com.mivorio.dev350134.app507556;

/**
 * The states of {@link EntityReader}. From '&' on, the raw text of an entity is held back in the
 * output buffer and its name or number in the entity buffer; a ';' puts the character it stands for
 * in place of the raw text, anything else that can't go on hands the raw text out unchanged.
 */
enum ReaderState {
	/** Plain text: characters pass straight through. */
	NORMAL,
	/** Just after '&'. */
	IN_AMP,
	/** Inside a named entity such as "&amp;". */
	IN_NAME,
	/** Inside a numeric entity such as "&#39;" or "&#x27;". */
	IN_NUMBER,
	/** Handing out the output buffer. */
	FLUSHING,
	/** Handing out the output buffer, whose last '&' opens the next entity. */
	FLUSHING_WITHIN_AMP;

	/** Entity names and numbers longer than this are left as they are. */
	private static final int MAX_ENTITY = 10;

	/**
	 * The state after character c; entity is the name or number read so far, out the held-back
	 * raw text.
	 */
	ReaderState next(char c, TextBuffer entity, TextBuffer out) {
		// From NORMAL or FLUSHING only '&' starts an entity; every other character passes through.
		if (this == NORMAL || this == FLUSHING) {
			if (c != '&') {
				return NORMAL;
			}
			out.append(c);
			entity.clear();
			return IN_AMP;
		}
		// A second '&' gives up the entity unread: "&a&" leaves out holding "&a&".
		if (c == '&') {
			out.append(c);
			entity.clear();
			return FLUSHING_WITHIN_AMP;
		}
		// The length check keeps "&;" as plain text.
		if (c == ';' && entity.length > 0) {
			int decoded = decode(entity.toString(), this == IN_NUMBER);
			entity.clear();
			// Unknown names keep their raw text, so "&foo;" is handed out as "&foo;".
			if (decoded != -1) {
				out.clear();
				out.append((char) decoded);
			} else {
				out.append(c);
			}
			return FLUSHING;
		}
		// '#' counts only right after '&', so "&a#" is not an entity.
		if (this == IN_AMP && c == '#') {
			out.append(c);
			return IN_NUMBER;
		}
		// The eleventh letter or digit gives up the entity.
		if (Character.isLetterOrDigit(c) && entity.length < MAX_ENTITY) {
			out.append(c);
			entity.append(c);
			return this == IN_AMP ? IN_NAME : this;
		}
		out.append(c);
		entity.clear();
		return flush(out);
	}

	boolean isInsideEntity() {
		return this == IN_AMP || this == IN_NAME || this == IN_NUMBER;
	}

	/**
	 * Inside an entity no character is handed out until it ends.
	 */
	boolean skipsOutput() { return isInsideEntity(); }

	/**
	 * Gives up the entity being read: its raw text, already queued in out, is handed out as it is.
	 */
	static ReaderState flush(TextBuffer out) {
		return out.length > 0 ? FLUSHING : NORMAL;
	}

	/**
	 * The character an entity name ("amp") or number ("39", "x27") stands for, or -1.
	 */
	private static int decode(String entity, boolean number) {
		if (number) {
			try {
				// "x27" gives 0x27 = 39. A bare "x" fails to parse and yields -1.
				int value = entity.charAt(0) == 'x' || entity.charAt(0) == 'X'
						? Integer.parseInt(entity.substring(1), 16) : Integer.parseInt(entity);
				// A value above 0xFFFF can't fit in one char, so "&#65536;" stays raw.
				return value <= Character.MAX_VALUE ? value : -1;
			} catch (NumberFormatException e) {
				return -1;
			}
		}
		// Names are case-sensitive: "AMP" gives -1.
		switch (entity) {
			case "amp": return '&';
			case "lt": return '<';
			case "gt": return '>';
			case "quot": return '"';
			case "apos": return '\'';
			case "nbsp": return '\u00a0';
			default: return -1;
		}
	}
}
