package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Binds the cache service and asks it to load its saved cache file.
 */
final class CacheServiceConnection2 implements ServiceConnection
{
	final AudioActivity2 activity;

    CacheServiceConnection2(AudioActivity2 audioActivity)
    {
        super();
        activity = audioActivity;
    }

    public final void onServiceConnected(ComponentName componentname, IBinder ibinder)
    {
        activity.cacheService = (AudioCacheService)((LocalBinder)ibinder).getService();
        activity.cacheBound = true;
        // The file name is fixed, so every instance loads the same cache file.
        activity.cacheService.requestLoad("Audio93342_cache.dat");
        AudioActivity2.access$4800();
    }

    public final void onServiceDisconnected(ComponentName componentname)
    {
        // Only the flag and unshown helpers react; the cacheService field keeps its old value.
        activity.cacheBound = false;
        AudioActivity2.access$7800(activity);
        AudioActivity2.access$4800();
    }
}
