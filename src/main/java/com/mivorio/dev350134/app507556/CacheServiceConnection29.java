package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Binds the cache service and starts loading this screen's cache file.
 */
final class CacheServiceConnection29 implements ServiceConnection {
    final Audio132617 activity;

    CacheServiceConnection29(Audio132617 activity) {
        this.activity = activity;
    }

    public final void onServiceConnected(ComponentName name, IBinder binder) {
        this.activity.cacheService = ((AudioCacheService) ((LocalBinder) binder).getService());
        this.activity.cacheServiceBound = true;
        // The file name is tied to this activity, so each player screen keeps its own cache file.
        this.activity.cacheService.requestLoad("Audio132617_cache.dat");
        Audio132617.access$4800();
    }

    public final void onServiceDisconnected(ComponentName name) {
        this.activity.cacheServiceBound = false;
        Audio132617.access$7800(this.activity);
        Audio132617.access$4800();
    }
}
