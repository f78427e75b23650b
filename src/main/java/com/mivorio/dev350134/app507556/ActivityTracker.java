package com.mivorio.dev350134.app507556;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Where the screens report each step of their lifecycle. No part of the app follows them, so
 * each report ends here.
 */
final class ActivityTracker {

	static void activityCreated(Activity activity, LinearLayout contentLayout) {
	}

	static void activityStarted(Activity activity) {
	}

	static void activityResumed(Activity activity) {
	}

	static void activityPaused(Activity activity) {
	}

	static void activityStopped(Activity activity) {
	}

	static void activityRestarted() {
	}

	static void activityDestroyed(Activity activity) {
	}

	static void backPressed(Activity activity) {
	}

	static void onBackPressed(Activity activity) { backPressed(activity); }

	static void init(Activity activity, LinearLayout contentLayout) { activityCreated(activity, contentLayout); }

	static void onDestroy(Activity activity) { activityDestroyed(activity); }

	static void onPause(Activity activity) { activityPaused(activity); }

	static void onRestart() { activityRestarted(); }

	static void onResume(Activity activity) { activityResumed(activity); }

	static void onStart(Activity activity) { activityStarted(activity); }

	static void onStop(Activity activity) { activityStopped(activity); }
}
