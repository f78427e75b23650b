package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Records the cache binding and asks the service to load its stored cache file.
 */
final class CacheServiceConnection13 implements ServiceConnection {
    final PlayerScreen player;

    CacheServiceConnection13(PlayerScreen paramPlayerScreen) {
        this.player = paramPlayerScreen;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder binder) {
        this.player.cacheService = (AudioCacheService)((LocalBinder)binder).getService();
        this.player.cacheBound = true;

        player.cacheService.requestLoad("Audio95399_cache.dat");
        com.mivorio.dev350134.app507556.PlayerScreen.currentRepeatMode();
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        this.player.cacheBound = false;
        com.mivorio.dev350134.app507556.PlayerScreen.onCacheDisconnected(this.player);
        com.mivorio.dev350134.app507556.PlayerScreen.currentRepeatMode();
    }
}
