/*
 * Tracks the cache service binding for an Audio132631 screen. On connect it stores the service and
 * requests its cache file; on disconnect it clears the flag and the reference.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class CacheServiceConnectionAlt2 implements ServiceConnection {
    final Audio132631 player;

    CacheServiceConnectionAlt2(Audio132631 paramPlayerScreen) {
        this.player = paramPlayerScreen;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder binder) {
        this.player.cacheService = (AudioCacheService)((LocalBinder)binder).getService();
        // serviceBound here tracks the cache service, separate from serviceConnected, which the
        // audio service connection sets.
        this.player.serviceBound = true;

        player.cacheService.requestLoad("Audio95406_cache.dat");
        player.getRepeatMode();
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        this.player.serviceBound = false;
        // Nulling the reference means later code that checks cacheService sees the service as
        // gone.
        this.player.cacheService = null;
        player.getRepeatMode();
    }
}
