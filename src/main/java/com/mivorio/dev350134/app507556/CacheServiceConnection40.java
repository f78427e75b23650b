/*
 * Binds Audio95899 to its AudioCacheService: connecting stores the service from the LocalBinder,
 * sets audio.dirty and asks the service to load Audio95899_cache.dat; disconnecting clears both
 * fields again.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class CacheServiceConnection40 implements ServiceConnection {
    final Audio95899 audio;

    CacheServiceConnection40(Audio95899 audio) {
        this.audio = audio;
    }

    @Override
    public final void onServiceConnected(final ComponentName componentName, final IBinder binder) {
        audio.cacheService = (AudioCacheService) ((LocalBinder) binder).getService();
        audio.dirty = true;
        audio.cacheService.requestLoad("Audio95899_cache.dat");
        // The same call follows disconnect, and its return value is unused in both places.
        audio.getRepeatMode();
    }

    @Override
    public final void onServiceDisconnected(final ComponentName componentName) {
        audio.dirty = false;
        audio.cacheService = null;
        audio.getRepeatMode();
    }
}
