/*
 * Stores the bound AudioCacheService on Audio96528, sets cacheServiceConnected and asks the
 * service to load the Audio96530_cache.dat file; on disconnect it clears the flag and lets the
 * activity react through onCacheDisconnected.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class CacheServiceConnectionB3 implements ServiceConnection {
    final Audio96528 activity;

    CacheServiceConnectionB3(Audio96528 activity) {
        this.activity = activity;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        // The binder must be a LocalBinder; any other binder makes this cast throw
        // ClassCastException.
        this.activity.cacheService = (AudioCacheService) ((LocalBinder) service).getService();
        this.activity.cacheServiceConnected = true;
        this.activity.cacheService.requestLoad("Audio96530_cache.dat");
        this.activity.getRepeatMode();
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        this.activity.cacheServiceConnected = false;
        this.activity.onCacheDisconnected();
        this.activity.getRepeatMode();
    }
}
