package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

// Interact with the cache service
final class CacheServiceConnectionVariant implements ServiceConnection {
    final Audio76137 activity;
    CacheServiceConnectionVariant(Audio76137 activity) { this.activity = activity; }

    @Override
    public final void onServiceConnected(ComponentName className, IBinder service) {
        activity.cacheService = (AudioCacheService) ((LocalBinder) service).getService();
        activity.cacheServiceBound = true;

        // Load the cache from a file
        activity.cacheService.requestLoad("Audio76137_cache.dat");

        // Refreshes state so rows reflect the cache once bound.
        Audio76137.refreshState();
    }

    @Override
    public final void onServiceDisconnected(ComponentName arg0) {
        activity.cacheServiceBound = false;
        activity.resetCacheState();
        Audio76137.refreshState();
    }
}
