/*
 * Tracks the cache service binding for the activity: on connect it stores the service, sets dirty
 * and asks the service to load a fixed cache file; on disconnect it clears both.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class CacheServiceConnection8 implements ServiceConnection {

    final Audio95899 activity;

    CacheServiceConnection8(Audio95899 activity) {
        this.activity = activity;
    }

    @Override
    public final void onServiceConnected(ComponentName className, IBinder service) {
        activity.cacheService = (AudioCacheService) ( (LocalBinder) service ).getService();
        activity.dirty = true;
        // The file name is fixed, so every connect loads the same cache file.
        activity.cacheService.requestLoad( "Audio95899_cache.dat" );
        activity.getRepeatMode();
    }

    @Override
    public final void onServiceDisconnected(ComponentName className) {
        activity.dirty = false;
        activity.cacheService = null;
        activity.getRepeatMode();
    }
}
