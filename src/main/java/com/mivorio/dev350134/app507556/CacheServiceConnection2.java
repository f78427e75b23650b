/*
 * When the connection arrives, stores the cache service binder on the owner, marks the service
 * bound and asks it to load its data file; on disconnect, clears both the flag and the service
 * reference.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Receives the binder from AudioCacheService after we have bound to it.
 */
final class CacheServiceConnection2 implements ServiceConnection {
    private final Audio92866 owner;

    CacheServiceConnection2(final Audio92866 owner) {
        this.owner = owner;
    }

    @Override
    public final void onServiceConnected(final ComponentName className, final IBinder rawBinder) {
        owner.cacheService = (AudioCacheService) ((LocalBinder) rawBinder).getService();
        owner.cacheServiceBound = true;
        // The load is requested only after cacheService is set; the refresh tasks treat a null
        // cacheService as having nothing to do.
        owner.cacheService.requestLoad("Audio92866_cache.dat");
        owner.getRepeatMode();
    }

    @Override
    public final void onServiceDisconnected(final ComponentName arg0) {
        owner.cacheServiceBound = false;
        owner.cacheService = null;
        owner.getRepeatMode();
    }
}
