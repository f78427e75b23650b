package com.mivorio.dev350134.app507556;

/**
 * Holds one shared DefaultValues instance.
 */
final class PlayerConstants
{
	public static final DefaultValues defaults = new DefaultValues();
}
