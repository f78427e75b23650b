/*
 * Every override returns a constant (false or zero) and touches none of its arguments, so this
 * provider keeps no state and always reports that it is unavailable, has no height and never loads
 * or shows an ad.
 */
package com.mivorio.dev350134.app507556;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * An empty ad provider that shows no ads.
 */
public final class AdNetworkN extends AdProvider
{
    @Override
    protected final boolean isAvailable()
    {
        return false;
    }
    
    @Override
    protected final int getAdHeight()
    {
        return 0;
    }
    
    @Override
    public final boolean loadAd(Activity activity, ViewGroup container, AdConfig adDetails)
    {
        return false;
    }

    @Override
    protected final boolean showAd(Activity activity, View adView)
    {
        return false;
    }
}
