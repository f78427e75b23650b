package com.mivorio.dev350134.app507556;

/**
 * A command the player may not support for every source.
 */
enum MediaCommand {
	/**
	 * Seeking is the one command whose support varies by source.
	 */
	SEEK_TO
}
