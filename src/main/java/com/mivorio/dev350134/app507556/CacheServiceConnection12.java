/*
 * Handles binding to the cache service. On connection it takes the service from the local binder,
 * sets dirty and asks the service to load the activity's cache file; on disconnection it clears
 * dirty and the service reference.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class CacheServiceConnection12 implements ServiceConnection {

    final Audio95899 audio;

    CacheServiceConnection12(Audio95899 audio) {
        this.audio = audio;
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        // The cast assumes the bound service returns a LocalBinder; any other binder type throws
        // ClassCastException here.
        LocalBinder binder = (LocalBinder) service;
        audio.cacheService = (AudioCacheService) binder.getService();
        audio.dirty = true;
        audio.cacheService.requestLoad("Audio95899_cache.dat");
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        audio.dirty = false;
        audio.cacheService = null;
    }
}
