package com.mivorio.dev350134.app507556;

/**
 * Where a playlist came from.
 */
enum PlaylistSource {
	/**
	 * The only value, so every source read from here is AUTOMATIC.
	 */
	AUTOMATIC
}
