package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

// Listens for audio cache service lifecycle events
final class CacheServiceConnection15 implements ServiceConnection {
    final AudioActivity2 activity;

    CacheServiceConnection15(final AudioActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onServiceConnected(final ComponentName cn,
                                         final IBinder binder) {
        // The binder is assumed to be a LocalBinder, so the cache service must run in this
        // process.
        activity.cacheService = (AudioCacheService) ((LocalBinder) binder).getService();
        activity.cacheBound = true;
        // The cache file name is fixed per screen, which keeps this screen's cache entries apart
        // from others.
        activity.cacheService.requestLoad("Audio95896_cache.dat");
        AudioActivity2.getPlaybackMode();
    }

    @Override
    public final void onServiceDisconnected(final ComponentName cn) {
        activity.cacheBound = false;
        // Cached state is cleared on disconnect so nothing reads a service that has gone.
        AudioActivity2.clearCacheState(activity);
        AudioActivity2.getPlaybackMode();
    }
}
