/*
 * Keeps the activity's cache-service fields in step with the binding. Connecting stores the
 * AudioCacheService, sets the bound flag and requests a load of the cache file. Disconnecting
 * clears the flag and the reference.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class CacheServiceConnection29 implements ServiceConnection {
    final Audio92866 activity;

    CacheServiceConnection29(Audio92866 activity) {
        this.activity = activity;
    }

    public final void onServiceConnected(ComponentName name, IBinder binder) {
        // The casts need a LocalBinder whose service is an AudioCacheService; any other binder
        // throws ClassCastException.
        this.activity.cacheService = ((AudioCacheService) ((LocalBinder) binder).getService());
        this.activity.cacheServiceBound = true;
        this.activity.cacheService.requestLoad("Audio92866_cache.dat");
        this.activity.getRepeatMode();
    }

    public final void onServiceDisconnected(ComponentName name) {
        this.activity.cacheServiceBound = false;
        this.activity.cacheService = null;
        this.activity.getRepeatMode();
    }
}
