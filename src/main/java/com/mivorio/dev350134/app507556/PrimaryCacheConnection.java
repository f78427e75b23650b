/*
 * Holds the owner's link to AudioCacheService. Connecting stores the service, marks the owner
 * active and asks it to load its cache file. Disconnecting clears both.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class PrimaryCacheConnection implements ServiceConnection {
    final Audio102455 owner;

    PrimaryCacheConnection(Audio102455 owner) {
        this.owner = owner;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        // Assumes the binder is a LocalBinder wrapping an AudioCacheService; any other binder type
        // would throw ClassCastException here.
        owner.audioCacheService = (AudioCacheService) ((LocalBinder) service).getService();
        owner.active = true;
        owner.audioCacheService.requestLoad("Audio76101_cache.dat");

        owner.getRepeatMode();
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        owner.active = false;
        owner.audioCacheService = null;
        owner.getRepeatMode();
    }
}
