/*
 * Implements AdProvider with every hook answering no: no ad is available or ready, createAd adds
 * nothing to the container and returns false, and the ad type is 0.
 */
package com.mivorio.dev350134.app507556;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

// Ad provider that never shows an ad.
public final class NoAdProvider extends AdProvider {

    @Override
    protected boolean isAdAvailable() {
        return false;
    }

    @Override
    protected boolean isAdReady(Activity activity, View ad) {
        return false;
    }

    @Override
    public boolean createAd(Activity activity, ViewGroup container, AdConfig config) {
        return false;
    }
    
    @Override
    protected int getAdType() {
        return 0;
    }
}
