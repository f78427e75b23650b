/*
 * Tracks the binding to the cache service. Connecting stores the service, marks it ready and
 * requests a load of a fixed cache file name; disconnecting clears both the flag and the
 * reference.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class CacheServiceConnection20 implements ServiceConnection {

    final Audio98723 audio;

    CacheServiceConnection20(Audio98723 playeractivityb) {
        audio = playeractivityb;
    }

    public final void onServiceConnected(ComponentName componentname, IBinder ibinder) {
        audio.cacheService = (AudioCacheService)((LocalBinder)ibinder).getService();
        audio.serviceReady = true;
        // The load is requested as soon as the binding delivers the service, before any other use
        // of it here.
        audio.cacheService.requestLoad("Audio98723_cache.dat");
        audio.getRepeatMode();
    }

    public final void onServiceDisconnected(ComponentName componentname) {
        // The ready flag drops first, so code that checks serviceReady stops using the service.
        audio.serviceReady = false;
        // A lost cache service is dropped, so no stale cache state is shown.
        audio.cacheService = null;
        audio.getRepeatMode();
    }
}
