package com.mivorio.dev350134.app507556;

/**
 * What plays after a track, as some switches name it.
 */
enum PlayloopMode {
	/**
	 * Same constants in the same order as RepeatMode.
	 */
	OFF, ONE_TRACK, ALL_TRACKS
}
