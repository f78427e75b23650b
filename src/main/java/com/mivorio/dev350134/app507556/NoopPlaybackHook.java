/*
 * An AdProvider that never shows or loads anything: it reports itself unavailable with zero
 * height, and show and load both return false, so callers can treat it as absent.
 */
package com.mivorio.dev350134.app507556;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Implementation that shows nothing.
 */
public final class NoopPlaybackHook extends AdProvider {
    @Override
    protected final boolean show(Activity activity, View view) {
        return false;
    }

    @Override
    protected final boolean isAvailable() {
        return false;
    }

    @Override
    protected final int getHeight() {
        return 0;
    }

    @Override
    public final boolean load(Activity activity, ViewGroup adContainer, AdConfig adConfig) {
        return false;
    }
}
