/*
 * Tracks the cache service binding for Audio92866. On connect it stores the service, marks it
 * bound, asks it to load a fixed cache file and calls getRepeatMode. On disconnect it clears the
 * flag and the reference.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class CacheServiceConnection33 implements ServiceConnection {
    final Audio92866 audio;

    CacheServiceConnection33(Audio92866 audio) {
        this.audio = audio;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The cast assumes a LocalBinder whose service is an AudioCacheService; any other binder
        // throws ClassCastException.
        this.audio.cacheService = (AudioCacheService) ((LocalBinder) service).getService();
        this.audio.cacheServiceBound = true;
        this.audio.cacheService.requestLoad("Audio92866_cache.dat");
        this.audio.getRepeatMode();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        this.audio.cacheServiceBound = false;
        this.audio.cacheService = null;
        this.audio.getRepeatMode();
    }
}
