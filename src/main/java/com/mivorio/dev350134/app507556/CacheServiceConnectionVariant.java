/*
 * Binds the activity to the cache service. On connection it stores the service, sets
 * cacheServiceBound and asks the service to load its saved cache from a fixed file name. On
 * disconnection it clears both fields, so code that checks cacheService for null skips cache work.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

// Interact with the cache service
final class CacheServiceConnectionVariant implements ServiceConnection {
    final Audio92866 activity;
    CacheServiceConnectionVariant(Audio92866 activity) { this.activity = activity; }

    @Override
    public final void onServiceConnected(ComponentName className, IBinder service) {
        activity.cacheService = (AudioCacheService) ((LocalBinder) service).getService();
        activity.cacheServiceBound = true;

        // Load the cache from a file
        activity.cacheService.requestLoad("Audio92866_cache.dat");

        activity.getRepeatMode();
    }

    @Override
    public final void onServiceDisconnected(ComponentName arg0) {
        activity.cacheServiceBound = false;
        activity.cacheService = null;
        activity.getRepeatMode();
    }
}
