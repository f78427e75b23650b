/*
 * Holds the second activity's link to AudioCacheService. Connecting stores the service, sets
 * cacheServiceBound and requests a load of its own cache file. Disconnecting clears both.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class SecondaryCacheConnection implements ServiceConnection {
    final Audio137057 owner;

    SecondaryCacheConnection(Audio137057 owner) {
        this.owner = owner;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        // Assumes the binder is a LocalBinder wrapping an AudioCacheService; any other binder
        // makes this cast throw.
        owner.cacheService = (AudioCacheService) ((LocalBinder) service).getService();
        owner.cacheServiceBound = true;
        owner.cacheService.requestLoad("Audio76130_cache.dat");

        owner.getRepeatMode();
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        owner.cacheServiceBound = false;
        owner.cacheService = null;

        owner.getRepeatMode();
    }
}
