package com.mivorio.dev350134.app507556;

/**
 * Whether AudioService holds the audio focus.
 */
enum FocusState {
	/**
	 * There are only two values, with no state for a transient loss.
	 */
	NoFocus, Focused
}
