/*
 * An AdProvider that shows nothing. isReady, load and attach each return false without using the
 * activity, views or config passed in, and getProviderType reports 0.
 */
package com.mivorio.dev350134.app507556;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class NullBannerAd extends AdProvider {
    @Override
    protected final boolean isReady() {
        return false;
    }

    @Override
    public final boolean load(Activity paramActivity, ViewGroup paramViewGroup, AdConfig paramAdConfig) {
        return false;
    }

    @Override
    protected final int getProviderType() {
        return 0;
    }

    @Override
    protected final boolean attach(Activity paramActivity, View paramView) {
        return false;
    }
}
