/*
 * Tracks the binding to the cache service. On connect, it stores the service from the local
 * binder, marks it bound, asks it to load the cache file and calls getRepeatMode. On disconnect,
 * it clears the flag and the reference and calls getRepeatMode again.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

// Listens for audio cache service lifecycle events
final class CacheServiceConnection15 implements ServiceConnection {
    final Audio92866 activity;

    CacheServiceConnection15(final Audio92866 activity) {
        this.activity = activity;
    }

    @Override
    public final void onServiceConnected(final ComponentName cn,
                                         final IBinder binder) {
        // The binder must be a LocalBinder whose service is an AudioCacheService; any other binder
        // makes these casts throw.
        activity.cacheService = (AudioCacheService) ((LocalBinder) binder).getService();
        activity.cacheServiceBound = true;
        activity.cacheService.requestLoad("Audio92866_cache.dat");
        activity.getRepeatMode();
    }

    @Override
    public final void onServiceDisconnected(final ComponentName cn) {
        activity.cacheServiceBound = false;
        // Once cacheService is null, the cache refresh task's null check makes it skip all work.
        activity.cacheService = null;
        activity.getRepeatMode();
    }
}
