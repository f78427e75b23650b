/*
 * Reads the player type from the app's private preferences; loadPlayerType and load only forward
 * to getPlayerType.
 */
package com.mivorio.dev350134.app507556;

import android.content.Context;

/**
 * The app's playback preferences.
 */
final class PodcastPreferences {

	private static final String PREFS_NAME = "com.mivorio.dev350134.app507556.PodcastPreferences";
	private static final String PREF_PLAYER_TYPE = "PLAYER_TYPE";

	/**
	 * The stored player type; STREAM when none is stored.
	 */
	static PlayerType getPlayerType(Context context) {
		// valueOf throws IllegalArgumentException if the stored name is not a PlayerType constant.
		return PlayerType.valueOf(context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
				.getString(PREF_PLAYER_TYPE, PlayerType.STREAM.name()));
	}

	static PlayerType loadPlayerType(Context context) { return getPlayerType(context); }

	static PlayerType load(Context context) { return getPlayerType(context); }

}
