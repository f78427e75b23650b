package com.mivorio.dev350134.app507556;

/**
 * Holds one shared PlayerUtils instance, created when the class loads.
 */
final class ConstantsHolder {
	
	public static final PlayerUtils defaultInstance = new PlayerUtils();
	
}
