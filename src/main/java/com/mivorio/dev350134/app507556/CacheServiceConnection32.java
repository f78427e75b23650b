/*
 * Holds the connection to the audio cache service. On connect it stores the service from the
 * LocalBinder, marks it bound and asks it to load the named cache file. On disconnect it clears
 * both the flag and the reference, so code that checks cacheService for null stops using it.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class CacheServiceConnection32 implements ServiceConnection {
    final Audio137057 activity;

    CacheServiceConnection32(Audio137057 activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // The cast requires a LocalBinder from a service in the same process.
        LocalBinder localBinder = (LocalBinder) binder;
        activity.cacheService = (AudioCacheService) localBinder.getService();
        activity.cacheServiceBound = true;
        activity.cacheService.requestLoad("Audio137077_cache.dat");
        activity.getRepeatMode();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        activity.cacheServiceBound = false;
        activity.cacheService = null;
        activity.getRepeatMode();
    }
}
