package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Binds the activity to the cache service; the cast assumes the binder is a LocalBinder from the
 * same process.
 */
final class Audio107514CacheConnection implements ServiceConnection {
    final Audio107514 audio;

    Audio107514CacheConnection(Audio107514 audio107514) {
        this.audio = audio107514;
    }

    @Override
    public final void onServiceConnected(ComponentName className, IBinder iBinder) {
        this.audio.cacheService = (AudioCacheService) ((LocalBinder)iBinder).getService();
        this.audio.cacheBound = true;
        // The cache file is requested only after cacheService is assigned and cacheBound set, so
        // the service is usable first.
        this.audio.cacheService.requestLoad("Audio107514_cache.dat");
        Audio107514.getUniqueId();
    }

    @Override
    public final void onServiceDisconnected(ComponentName className) {
        // Only the bound flag is cleared; cacheService keeps its last reference.
        this.audio.cacheBound = false;
        Audio107514.adjustControls(this.audio);
        Audio107514.getUniqueId();
    }
}
