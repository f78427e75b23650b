package com.mivorio.dev350134.app507556;

/**
 * What plays after the last track, or after each track.
 */
enum RepeatMode {
	/**
	 * Same constants in the same order as PlayloopMode.
	 */
	OFF, ONE_TRACK, ALL_TRACKS
}
