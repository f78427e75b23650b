/*
 * Handles the cache service binding. On connect it stores the service, sets cacheServiceBound and
 * asks it to load "Audio95155_cache.dat". On disconnect it clears both the flag and the reference,
 * so CacheRefreshTask5 then returns without work.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class CacheServiceConnection10 implements ServiceConnection {
    final Audio137057 audio;

    CacheServiceConnection10(Audio137057 audio) {
        this.audio = audio;
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        LocalBinder binder = (LocalBinder) service;
        audio.cacheService = (AudioCacheService) binder.getService();
        audio.cacheServiceBound = true;
        audio.cacheService.requestLoad("Audio95155_cache.dat");
        audio.getRepeatMode();
    }

    @Override
    public void onServiceDisconnected(ComponentName arg0) {
        audio.cacheServiceBound = false;
        audio.cacheService = null;
        audio.getRepeatMode();
    }
}
