package com.mivorio.dev350134.app507556;

/**
 * Why a playlist moves to another track: a track ended, or the user asked.
 */
enum AdvanceMode {
	/**
	 * AUTOMATIC when a track ends by itself, MANUAL when the user moves on.
	 */
	AUTOMATIC, MANUAL
}
