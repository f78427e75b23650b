package com.mivorio.dev350134.app507556;

/**
 * Attribute sets read with obtainStyledAttributes; index 0 of each is its first attribute.
 */
final class StyleableAttrs {
	/**
	 * Index 0 holds R.attr.duration; reordering this array changes every lookup by index.
	 */
	static final int[] SlidingPanel = { R.attr.duration };
}
