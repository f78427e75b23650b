/*
 * Holds the cache-service binding for the activity. On connect, it stores the service, sets
 * serviceBound, requests a load of the cache file and calls getRepeatMode. On disconnect, it
 * clears both fields and calls getRepeatMode.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class CacheServiceConnectionB2 implements ServiceConnection {
    final Audio132631 activity;

    CacheServiceConnectionB2(final Audio132631 activity) {
        this.activity = activity;
    }

    @Override
    public final void onServiceConnected(final ComponentName cn, final IBinder binder) {
        // The binder must be a LocalBinder wrapping an AudioCacheService, or these casts throw.
        activity.cacheService = (AudioCacheService) ((LocalBinder) binder).getService();
        activity.serviceBound = true;
        activity.cacheService.requestLoad("Audio95898_cache.dat");
        activity.getRepeatMode();
    }

    @Override
    public final void onServiceDisconnected(final ComponentName cn) {
        activity.serviceBound = false;
        // A null reference here makes the activity's cache-service null checks skip cache work.
        activity.cacheService = null;
        activity.getRepeatMode();
    }
}
