package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class CacheServiceConnection36
    implements ServiceConnection
{

    final Audio76134 audio;

    CacheServiceConnection36(Audio76134 audio)
    {
        this.audio = audio;
    }

    /**
     * Stores the cache service and asks it to load entries from the fixed file
     * "Audio76134_cache.dat".
     */
    public final void onServiceConnected(ComponentName name, IBinder binder)
    {
        audio.cacheService = (AudioCacheService)((LocalBinder)binder).getService();
        audio.cacheServiceBound = true;
        audio.cacheService.requestLoad("Audio76134_cache.dat");
        Audio76134.access$4800();
    }

    /**
     * Clears the bound flag and calls the activity's cleanup hook for the lost cache service.
     */
    public final void onServiceDisconnected(ComponentName name)
    {
        audio.cacheServiceBound = false;
        Audio76134.access$7800(audio);
        Audio76134.access$4800();
    }
}
