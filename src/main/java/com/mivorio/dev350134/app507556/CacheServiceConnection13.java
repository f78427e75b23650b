/*
 * Tracks the cache service binding for an Audio95899 screen. It sets dirty and asks the service to
 * load the screen's cache file on connect, and clears both on disconnect.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class CacheServiceConnection13 implements ServiceConnection {
    final Audio95899 player;

    CacheServiceConnection13(Audio95899 paramPlayerScreen) {
        this.player = paramPlayerScreen;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder binder) {
        this.player.cacheService = (AudioCacheService)((LocalBinder)binder).getService();
        this.player.dirty = true;

        player.cacheService.requestLoad("Audio95899_cache.dat");
        player.getRepeatMode();
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        this.player.dirty = false;
        // With cacheService null, CacheSyncTask6 and CacheSyncTaskAlt skip their playlist scan and
        // report no change.
        this.player.cacheService = null;
        player.getRepeatMode();
    }
}
