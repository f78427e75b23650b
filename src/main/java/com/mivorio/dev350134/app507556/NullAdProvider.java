/*
 * An AdProvider that reports itself as unavailable. Both show methods return false without using
 * the activity, views or config, and it reports an ad height of 0.
 */
package com.mivorio.dev350134.app507556;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * This class does not display ads.
 */
public final class NullAdProvider extends AdProvider {

	@Override
	protected final boolean isAvailable() {
		return false;
	}

	@Override
	public final boolean tryShowAd(final Activity activity,
			final ViewGroup viewGroup, final AdConfig adConfig) {
		return false;
	}

	@Override
	protected final boolean tryShowBanner(final Activity activity,
			final View bannerView) {
		return false;
	}

	@Override
	protected final int getAdHeight() {
		return 0;
	}
}
