package com.mivorio.dev350134.app507556;

/**
 * The order a playlist plays in.
 */
enum PlayOrder {
	SEQUENTIAL, SHUFFLE
}
