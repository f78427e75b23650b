package com.mivorio.dev350134.app507556;

import android.app.Activity;
import android.view.View;

/**
 * An ad network's provider. AdManager starts, resumes and pauses it with the activity; picked as
 * a fallback, it is marked so and handed the hook to call when it fails, and shows its ad in the
 * layout that replaces the placeholder view.
 */
public abstract class ExtensibleAdProvider {

	/**
	 * Stays null until set, since nothing in this class assigns it.
	 */
	ActivityViewHook fallbackHook;
	boolean isFallback;

	/**
	 * The lifecycle hooks do nothing by default, and a subclass overrides the ones it needs.
	 */
	void start(Activity activity) {
	}

	void resume(Activity activity) {
	}

	void pause(Activity activity) {
	}

	/**
	 * The layout resource that replaces the placeholder view.
	 */
	protected abstract int getAdLayout();

	/**
	 * Shows the ad in the view inflated from getAdLayout; false when nothing was shown.
	 */
	protected abstract boolean showAd(Activity activity, View adView);
}
