/*
 * Tracks the binding to AudioCacheService for Audio92866 and keeps cacheService and
 * cacheServiceBound in step with it.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class AltCacheServiceConnection2 implements ServiceConnection {
    final Audio92866 activity;

    AltCacheServiceConnection2(Audio92866 audio) {
        this.activity = audio;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        this.activity.cacheService = (AudioCacheService) ((LocalBinder) service).getService();
        this.activity.cacheServiceBound = true;
        // Loading begins as soon as the binding exists, from the cache data file named for this
        // screen.
        this.activity.cacheService.requestLoad("Audio92866_cache.dat");
        this.activity.getRepeatMode();
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        // The reference is dropped on disconnect so that code testing cacheService for null stops
        // using a service that is gone.
        this.activity.cacheServiceBound = false;
        this.activity.cacheService = null;
        this.activity.getRepeatMode();
    }
}
