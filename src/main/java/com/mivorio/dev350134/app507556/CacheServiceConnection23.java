/*
 * Connects Audio100317 to the AudioCacheService. On connect it stores the service, sets
 * serviceAvailable and asks the service to load this activity's cache file. On disconnect it
 * clears the flag and the cache state via clearCacheState.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class CacheServiceConnection23 implements ServiceConnection {
    final Audio100317 activity;

    CacheServiceConnection23(Audio100317 activity) {
        this.activity = activity;
    }

    public final void onServiceConnected(ComponentName name, IBinder binder) {
        this.activity.audioCacheService = ((AudioCacheService) ((LocalBinder) binder).getService());
        this.activity.serviceAvailable = true;
        // The file name is fixed for this activity class.
        this.activity.audioCacheService.requestLoad("Audio100317_cache.dat");
        this.activity.getRepeatMode();
    }

    public final void onServiceDisconnected(ComponentName name) {
        this.activity.serviceAvailable = false;
        Audio100317.clearCacheState(this.activity);
        this.activity.getRepeatMode();
    }
}
