/*
 * Binds Audio95899 to AudioCacheService. On connect it stores the service, sets the dirty flag and
 * requests loading of the named cache file; on disconnect it clears the flag and the reference.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class CacheServiceConnection28 implements ServiceConnection {

    final Audio95899 activity;

    CacheServiceConnection28(Audio95899 Audio119246) {
        activity = Audio119246;
    }

    @Override
    public final void onServiceConnected(ComponentName classname, IBinder ibinder) {
        // The cast needs the binder to be a LocalBinder; any other binder throws
        // ClassCastException.
        activity.cacheService = (AudioCacheService) ((com.mivorio.dev350134.app507556.LocalBinder) ibinder).getService();
        activity.dirty = true;
        activity.cacheService.requestLoad("Audio95899_cache.dat");
        activity.getRepeatMode();
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentname) {
        activity.dirty = false;
        activity.cacheService = null;
        activity.getRepeatMode();
    }
}
