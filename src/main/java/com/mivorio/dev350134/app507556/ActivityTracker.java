/*
 * Lifecycle hooks the screens call, of which only creation, start, resume and pause act, each
 * forwarding to AdManager: creation initializes the ad networks, and start, resume and pause pass
 * the activity on. Stop, restart, destroy, back press and beforeLaunch do nothing. Every other
 * name forwards to one of these hooks, so behavior added to a core hook reaches all of its
 * aliases.
 */
package com.mivorio.dev350134.app507556;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Where the screens report each step of their lifecycle.
 */
final class ActivityTracker {

	/**
	 * Neither the activity nor the content layout is passed on; initNetworks takes no arguments
	 * and runs on every screen creation.
	 */
	static void activityCreated(Activity activity, LinearLayout contentLayout) {
		AdManager.initNetworks();
	}

	/**
	 * Forwards the activity so AdManager acts on the screen that has started.
	 */
	static void activityStarted(Activity activity) {
		AdManager.startAll(activity);
	}

	/**
	 * Forwards the resumed activity; onResume, resume, onResumed, notifyResume and resumed all
	 * arrive here.
	 */
	static void activityResumed(Activity activity) {
		AdManager.resumeAll(activity);
	}

	/**
	 * Forwards the paused activity; onPause, pause, onPaused, notifyPause and paused all arrive
	 * here.
	 */
	static void activityPaused(Activity activity) {
		AdManager.pauseAll(activity);
	}

	/**
	 * Empty, so onStop, stop, onStopped, notifyStop and stopped all do nothing.
	 */
	static void activityStopped(Activity activity) {
	}

	/**
	 * Empty and takes no activity; every restart alias does nothing.
	 */
	static void activityRestarted() {
	}

	/**
	 * Empty, so destruction reaches no ad network.
	 */
	static void activityDestroyed(Activity activity) {
	}

	/**
	 * Empty; the back key's own handling stays with the calling screen.
	 */
	static void backPressed(Activity activity) {
	}

	static void onCreate(Activity activity, LinearLayout contentLayout) { activityCreated(activity, contentLayout); }

	static void attach(Activity activity, LinearLayout contentLayout) { activityCreated(activity, contentLayout); }

	static void onStart(Activity activity) { activityStarted(activity); }

	static void onResume(Activity activity) { activityResumed(activity); }

	static void onPause(Activity activity) { activityPaused(activity); }

	static void onStop(Activity activity) { activityStopped(activity); }

	static void onRestart() { activityRestarted(); }

	static void onDestroy(Activity activity) { activityDestroyed(activity); }

	static void onBackPressed(Activity activity) { backPressed(activity); }

	static void start(Activity activity) { activityStarted(activity); }

	static void resume(Activity activity) { activityResumed(activity); }

	static void pause(Activity activity) { activityPaused(activity); }

	static void stop(Activity activity) { activityStopped(activity); }

	static void restart() { activityRestarted(); }

	static void destroy(Activity activity) { activityDestroyed(activity); }

	static void setupLayout(Activity activity, LinearLayout contentLayout) { activityCreated(activity, contentLayout); }

	static void onStarted(Activity activity) { activityStarted(activity); }

	static void onResumed(Activity activity) { activityResumed(activity); }

	static void onPaused(Activity activity) { activityPaused(activity); }

	static void onStopped(Activity activity) { activityStopped(activity); }

	static void onRestarted() { activityRestarted(); }

	static void onDestroyed(Activity activity) { activityDestroyed(activity); }

	static void notifyStart(Activity activity) { activityStarted(activity); }

	static void notifyResume(Activity activity) { activityResumed(activity); }

	static void notifyPause(Activity activity) { activityPaused(activity); }

	static void notifyStop(Activity activity) { activityStopped(activity); }

	static void notifyRestart() { activityRestarted(); }

	static void notifyDestroy(Activity activity) { activityDestroyed(activity); }

	static void notifyBackPressed(Activity activity) { backPressed(activity); }

	static void onBack(Activity activity) { backPressed(activity); }

	static void init(Activity activity, LinearLayout contentLayout) { activityCreated(activity, contentLayout); }

	static void beforeLaunch() {
	}

	/**
	 * Runs the launch of another screen.
	 */
	static void launch(Activity activity, Runnable launcher) {
		// Runs the launcher at once on the calling thread; the activity is not used and nothing
		// happens before or after.
		launcher.run();
	}

	static void attachLayout(Activity activity, LinearLayout contentLayout) { activityCreated(activity, contentLayout); }

	static void started(Activity activity) { activityStarted(activity); }

	static void resumed(Activity activity) { activityResumed(activity); }

	static void paused(Activity activity) { activityPaused(activity); }

	static void stopped(Activity activity) { activityStopped(activity); }

	static void restarted() { activityRestarted(); }

	static void destroyed(Activity activity) { activityDestroyed(activity); }

	static void attachContent(Activity activity, LinearLayout contentLayout) { activityCreated(activity, contentLayout); }
}
