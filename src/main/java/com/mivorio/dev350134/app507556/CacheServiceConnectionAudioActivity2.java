/*
 * Receives the binding to the audio cache service for Audio92866 and mirrors it into the
 * activity's cacheService and cacheServiceBound fields. Each callback ends with a call to
 * getRepeatMode.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class CacheServiceConnectionAudioActivity2 implements ServiceConnection
{
	final Audio92866 activity;

    CacheServiceConnectionAudioActivity2(Audio92866 audioActivity)
    {
        super();
        activity = audioActivity;
    }

    public final void onServiceConnected(ComponentName componentname, IBinder ibinder)
    {
        // The cast works only if the binder is a LocalBinder whose service is an
        // AudioCacheService; any other binder throws ClassCastException.
        activity.cacheService = (AudioCacheService)((LocalBinder)ibinder).getService();
        activity.cacheServiceBound = true;
        // The load of the named cache file is requested only after the bound flag is set.
        activity.cacheService.requestLoad("Audio92866_cache.dat");
        activity.getRepeatMode();
    }

    public final void onServiceDisconnected(ComponentName componentname)
    {
        activity.cacheServiceBound = false;
        activity.cacheService = null;
        activity.getRepeatMode();
    }
}
