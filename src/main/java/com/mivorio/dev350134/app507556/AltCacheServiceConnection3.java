/*
 * Receives the binding callbacks for AudioCacheService. On connect it publishes the service and a
 * bound flag on the Audio137057 instance and asks for the named cache file to be loaded; on
 * disconnect it clears both.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class AltCacheServiceConnection3 implements ServiceConnection {

    final Audio137057 activity;

    AltCacheServiceConnection3(Audio137057 Audio119257) {
        activity = Audio119257;
    }

    @Override
    public final void onServiceConnected(ComponentName classname, IBinder ibinder) {
        // The cast needs the binder to be a LocalBinder; any other binder throws
        // ClassCastException here.
        activity.cacheService = (AudioCacheService) ((com.mivorio.dev350134.app507556.LocalBinder) ibinder).getService();
        activity.cacheServiceBound = true;
        // This goes through the field just assigned, so it must stay after the assignment above.
        activity.cacheService.requestLoad("Audio119257_cache.dat");
        activity.getRepeatMode();
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentname) {
        activity.cacheServiceBound = false;
        activity.cacheService = null;
        activity.getRepeatMode();
    }
}
