package com.mivorio.dev350134.app507556;

/**
 * How the screens play tracks: by streaming them.
 */
enum PlayerType {
	/**
	 * The only value, so every screen streams.
	 */
	STREAM
}
