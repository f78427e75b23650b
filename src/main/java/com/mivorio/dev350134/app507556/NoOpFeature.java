/*
 * An ad provider that offers nothing: it reports itself unsupported and never visible, fails every
 * attach without touching the container, and has priority 0.
 */
package com.mivorio.dev350134.app507556;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class NoOpFeature extends AdProvider {

	@Override
	protected final boolean isSupported() {
		return false;
	}

	@Override
	protected final boolean isVisibleIn(Activity activity, View adView) {
		return false;
	}

	@Override
	public final boolean attach(Activity activity, ViewGroup container, AdConfig cfg) {
		return false;
	}

	@Override
	protected final int getPriority() {
		return 0;
	}
}
