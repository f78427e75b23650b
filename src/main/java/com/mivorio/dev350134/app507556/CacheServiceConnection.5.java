package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

// Interact with the cache service
final class CacheServiceConnection implements ServiceConnection {
    final Audio76136 activity;
    CacheServiceConnection(Audio76136 activity) { this.activity = activity; }

    @Override
    public final void onServiceConnected(ComponentName className, IBinder service) {
        activity.cacheService = (AudioCacheService) ((LocalBinder) service).getService();
        activity.cacheServiceBound = true;

        // Load the cache from a file
        activity.cacheService.requestLoad("Audio76136_cache.dat");

        // Refreshes state so rows reflect the cache once bound.
        Audio76136.refreshState();
    }

    @Override
    public final void onServiceDisconnected(ComponentName arg0) {
        activity.cacheServiceBound = false;
        activity.resetCacheState();
        Audio76136.refreshState();
    }
}
