package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Binds the activity to the cache service; the cast assumes the binder is a LocalBinder from the
 * same process.
 */
final class Audio107513CacheConnection implements ServiceConnection {
    final Audio107513 audio;

    Audio107513CacheConnection(Audio107513 audio107513) {
        this.audio = audio107513;
    }

    @Override
    public final void onServiceConnected(ComponentName className, IBinder iBinder) {
        this.audio.cacheService = (AudioCacheService) ((LocalBinder) iBinder).getService();
        this.audio.cacheBound = true;
        // The cache file is requested only after cacheService is assigned and cacheBound set, so
        // the service is usable first.
        this.audio.cacheService.requestLoad("Audio107513_cache.dat");
        Audio107513.getUniqueId();
    }

    @Override
    public final void onServiceDisconnected(ComponentName className) {
        // Only the bound flag is cleared; cacheService keeps its last reference.
        this.audio.cacheBound = false;
        Audio107513.adjustControls(this.audio);
        Audio107513.getUniqueId();
    }
}
