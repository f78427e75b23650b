package com.mivorio.dev350134.app507556;

/**
 * Holds one shared PlayerUtils instance.
 */
final class PlayerConstants
{
	public static final PlayerUtils defaults = new PlayerUtils((byte) 0);
}
