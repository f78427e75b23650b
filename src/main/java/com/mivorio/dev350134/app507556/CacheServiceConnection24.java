/*
 * Connects Audio102380 to the AudioCacheService. On connect it keeps the service, sets
 * serviceRequested and asks it to load this activity's cache file. On disconnect it clears the
 * flag and drops the service reference.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class CacheServiceConnection24 implements ServiceConnection {
    final Audio102380 activity;

    CacheServiceConnection24(Audio102380 activity) {
        this.activity = activity;
    }

    public final void onServiceConnected(ComponentName name, IBinder binder) {
        this.activity.audioCacheService = ((AudioCacheService) ((LocalBinder) binder).getService());
        this.activity.serviceRequested = true;
        // The cache file name is fixed for this activity class.
        this.activity.audioCacheService.requestLoad("Audio102380_cache.dat");
        this.activity.getRepeatMode();
    }

    public final void onServiceDisconnected(ComponentName name) {
        this.activity.serviceRequested = false;
        this.activity.audioCacheService = null;
        this.activity.getRepeatMode();
    }
}
