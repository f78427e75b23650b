/*
 * Binds the activity to the cache service: on connect it stores the service from the local binder,
 * sets serviceRequested, loads the named cache file and calls getRepeatMode; on disconnect it
 * clears the flag and the reference and calls getRepeatMode again.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class CacheServiceConnection25
    implements ServiceConnection {
    final Audio102380 audio;
    CacheServiceConnection25(Audio102380 audio2)
    {
        audio = audio2;
    }

    public final void onServiceConnected(ComponentName componentname, IBinder ibinder)
    {
        audio.audioCacheService = ((AudioCacheService)((LocalBinder)ibinder).getService());
        audio.serviceRequested = true;
        audio.audioCacheService.loadCache("Audio102430_cache.dat");
        audio.getRepeatMode();
    }

    public final void onServiceDisconnected(ComponentName componentname)
    {
        audio.serviceRequested = false;
        // With this field null, CacheRefreshTask11 skips reconciliation and returns false.
        audio.audioCacheService = null;
        audio.getRepeatMode();
    }
}
