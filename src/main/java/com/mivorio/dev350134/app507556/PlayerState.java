package com.mivorio.dev350134.app507556;

/**
 * The state of the player; the service broadcasts its name.
 */
enum PlayerState {
	/**
	 * The list marks the current track only when Playing or Paused.
	 */
	Stopped, Preparing, Playing, Paused
}
