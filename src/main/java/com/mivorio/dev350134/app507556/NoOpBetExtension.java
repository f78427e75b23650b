/*
 * An ad provider that never shows anything. It reports itself disabled, canShow returns false,
 * show does nothing and returns false, and the layout resource id is 0.
 */
package com.mivorio.dev350134.app507556;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class NoOpBetExtension extends AdProvider {
	@Override
	protected final boolean isEnabled() {
		return false;
	}
	@Override
	protected final boolean canShow(Activity activity, View adView) {
		return false;
	}
	@Override
	public final boolean show(Activity activity, ViewGroup container, AdConfig adConfig) {
		return false;
	}
	@Override
	protected final int getLayoutResId() {
		return 0;
	}
}
