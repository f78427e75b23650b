package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Binds the cache service and asks it to load this screen's cache file.
 */
final class PrimaryCacheConnection implements ServiceConnection {
    final Audio76101 owner;

    PrimaryCacheConnection(Audio76101 owner) {
        this.owner = owner;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        owner.audioCacheService = (AudioCacheService) ((LocalBinder) service).getService();
        owner.serviceStarted = true;
        owner.audioCacheService.requestLoad("Audio76101_cache.dat");

        Audio76101.getPlaylistFileName();
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        // Cache state is cleared on disconnect so no stale entries are shown.
        owner.serviceStarted = false;
        Audio76101.clearCacheState(owner);
        Audio76101.getPlaylistFileName();
    }
}
