/*
 * Links the activity to the cache service. On connect it keeps the service from the binder, sets
 * serviceBound and asks the service to load the activity's cache file. On disconnect it clears
 * both. Each path then calls getRepeatMode.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class CacheServiceConnection30 implements ServiceConnection {
    final Audio132631 activity;

    CacheServiceConnection30(Audio132631 activity) {
        this.activity = activity;
    }

    @Override
    public final void onServiceConnected(ComponentName className, IBinder service) {
        // The binder must be a LocalBinder, or this cast throws.
        LocalBinder binder = (LocalBinder)service;
        this.activity.cacheService = (AudioCacheService)binder.getService();
        this.activity.serviceBound = true;
        this.activity.cacheService.requestLoad("Audio132631_cache.dat");
        this.activity.getRepeatMode();
    }

    @Override
    public final void onServiceDisconnected(ComponentName className) {
        this.activity.serviceBound = false;
        this.activity.cacheService = null;
        this.activity.getRepeatMode();
    }
}
