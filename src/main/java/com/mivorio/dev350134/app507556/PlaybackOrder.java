package com.mivorio.dev350134.app507556;

/**
 * The order a playlist plays in, as some switches name it.
 */
enum PlaybackOrder {
	SEQUENTIAL, SHUFFLE
}
