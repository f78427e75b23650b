package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class CacheServiceConnectionB2 implements ServiceConnection {
    final AudioActivity3 activity;

    CacheServiceConnectionB2(final AudioActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public final void onServiceConnected(final ComponentName cn, final IBinder binder) {
        // The binder must be a LocalBinder, so the cache service has to be in-process.
        activity.cacheService = (AudioCacheService) ((LocalBinder) binder).getService();
        activity.cacheBound = true;
        // Each screen loads its own fixed cache file, keeping its entries separate.
        activity.cacheService.requestLoad("Audio95898_cache.dat");
        AudioActivity3.getPlaybackMode();
    }

    @Override
    public final void onServiceDisconnected(final ComponentName cn) {
        activity.cacheBound = false;
        // Clears cached state so nothing touches the lost service.
        AudioActivity3.clearCacheState(activity);
        AudioActivity3.getPlaybackMode();
    }
}
