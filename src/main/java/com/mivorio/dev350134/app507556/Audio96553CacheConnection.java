/*
 * Connects the activity to the cache service: on connect it keeps the service from the local
 * binder, sets serviceConnecting and asks the service to load a fixed cache file. On disconnect it
 * clears the flag and resets the activity's cache state through resetCacheState.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class Audio96553CacheConnection
implements ServiceConnection {
    final Audio96553 activity;

    Audio96553CacheConnection(Audio96553 audio) {
        this.activity = audio;
    }

    public final void onServiceConnected(ComponentName name, IBinder service) {
        this.activity.audioCacheService = (AudioCacheService)((LocalBinder)service).getService();
        this.activity.serviceConnecting = true;
        this.activity.audioCacheService.requestLoad("Audio96553_cache.dat");
        this.activity.getRepeatMode();
    }

    public final void onServiceDisconnected(ComponentName name) {
        this.activity.serviceConnecting = false;
        Audio96553.resetCacheState(this.activity);
        this.activity.getRepeatMode();
    }
}
