package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Binds the cache service and asks it to load the cache file.
 */
final class CacheServiceConnection8 implements ServiceConnection {

    final AudioPlayerActivity activity;

    CacheServiceConnection8(AudioPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onServiceConnected(ComponentName className, IBinder service) {
        activity.cacheService = (AudioCacheService) ( (LocalBinder) service ).getService();
        activity.cacheBound = true;
        // The file name must match the one used when the cache is saved.
        activity.cacheService.requestLoad( "Audio94220_cache.dat" );
        AudioPlayerActivity.access$4800();
    }

    @Override
    public final void onServiceDisconnected(ComponentName className) {
        activity.cacheBound = false;
        // On an unexpected disconnect the bound flag is cleared before the activity is told.
        AudioPlayerActivity.access$7800( activity );
        AudioPlayerActivity.access$4800();
    }
}
