package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Binds the cache service and loads its saved cache file.
 */
final class CacheServiceConnection25
    implements ServiceConnection {
    final Audio102430 audio;
    CacheServiceConnection25(Audio102430 audio2)
    {
        audio = audio2;
    }

    public final void onServiceConnected(ComponentName componentname, IBinder ibinder)
    {
        audio.cacheService = ((AudioCacheService)((LocalBinder)ibinder).getService());
        audio.cacheBound = true;
        // The file name is specific to this activity, so each activity keeps its own cache store.
        audio.cacheService.loadCache("Audio102430_cache.dat");
        Audio102430.access$4800();
    }

    public final void onServiceDisconnected(ComponentName componentname)
    {
        audio.cacheBound = false;
        Audio102430.access$7800(audio);
        Audio102430.access$4800();
    }
}
