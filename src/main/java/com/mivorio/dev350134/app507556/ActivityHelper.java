package com.mivorio.dev350134.app507556;

import android.app.Activity;
import android.media.AudioManager;

/**
 * Common set-up of a screen once its views exist.
 */
final class ActivityHelper {

	/**
	 * The volume keys control the music stream while the screen is in front.
	 */
	static void setup(Activity activity) {
		// While this screen has focus, the volume keys change media volume rather than the ringer.
		activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}

	/**
	 * The names below only hand on to setup.
	 */
	static void register(Activity activity) { setup(activity); }

	static void applyTo(Activity activity) { setup(activity); }

	static void prepare(Activity activity) { setup(activity); }

	static void apply(Activity activity) { setup(activity); }

}
