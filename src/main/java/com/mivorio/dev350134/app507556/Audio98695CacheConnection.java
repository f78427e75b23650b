/*
 * Connects Audio132631 to the cache service: on connect it keeps the service from the local
 * binder, sets serviceBound and asks the service to load a fixed cache file. On disconnect it
 * clears the flag and the cacheService reference, so null checks on cacheService see the service
 * as gone.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class Audio98695CacheConnection
        implements ServiceConnection
{
    final Audio132631 activity;

    Audio98695CacheConnection(Audio132631 audio)
    {
        activity = audio;
    }

    public final void onServiceConnected(ComponentName componentname, IBinder ibinder)
    {
        AudioCacheService audiocacheservice = (AudioCacheService)((LocalBinder)ibinder).getService();
        activity.cacheService = audiocacheservice;
        activity.serviceBound = true;
        activity.cacheService.requestLoad("Audio98695_cache.dat");
        activity.getRepeatMode();
    }

    public final void onServiceDisconnected(ComponentName componentname)
    {
        activity.serviceBound = false;
        activity.cacheService = null;
        activity.getRepeatMode();
    }
}
