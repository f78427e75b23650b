package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Binds the cache service and loads its stored records from the named data file at once.
 */
final class CacheServiceConnection20 implements ServiceConnection {

    final PlayerActivityB audio;

    CacheServiceConnection20(PlayerActivityB playeractivityb) {
        audio = playeractivityb;
    }

    public final void onServiceConnected(ComponentName componentname, IBinder ibinder) {
        audio.cache = (AudioCacheService)((LocalBinder)ibinder).getService();
        audio.cacheBound = true;
        audio.cache.requestLoad("Audio98723_cache.dat");
        audio.getCurrentSettings();
    }

    public final void onServiceDisconnected(ComponentName componentname) {
        audio.cacheBound = false;
        // Losing the cache service is handled as a cache failure, not just an unbind.
        audio.handleCacheFail();
        audio.getCurrentSettings();
    }
}
