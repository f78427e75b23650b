package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Binds the cache service and loads this screen's own cache file.
 */
final class SecondaryCacheConnection implements ServiceConnection {
    final Audio76130 owner;

    SecondaryCacheConnection(Audio76130 owner) {
        this.owner = owner;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        owner.audioCacheService = (AudioCacheService) ((LocalBinder) service).getService();
        owner.serviceStarted = true;
        owner.audioCacheService.requestLoad("Audio76130_cache.dat");

        Audio76130.getPlaylistFileName();
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        // Cache state is cleared on disconnect so no stale entries are shown.
        owner.serviceStarted = false;
        Audio76130.clearCacheState(owner);

        Audio76130.getPlaylistFileName();
    }
}
