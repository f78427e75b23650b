/*
 * Tracks the binding to AudioCacheService for Audio137057 and keeps cacheService and
 * cacheServiceBound in step with it.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class CacheServiceConnection11 implements ServiceConnection {
    final Audio137057 activity;

    CacheServiceConnection11(Audio137057 audio) {
        this.activity = audio;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        this.activity.cacheService = (AudioCacheService) ((LocalBinder) service).getService();
        this.activity.cacheServiceBound = true;
        // Loading from the fixed cache data file starts as soon as the binding exists.
        this.activity.cacheService.requestLoad("Audio95159_cache.dat");
        this.activity.getRepeatMode();
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        // On disconnect the flag and the reference are both cleared, so null checks on
        // cacheService skip the lost service.
        this.activity.cacheServiceBound = false;
        this.activity.cacheService = null;
        this.activity.getRepeatMode();
    }
}
