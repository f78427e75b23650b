/*
 * Connects an Audio98723 activity to its cache service. On connect it stores the service from the
 * LocalBinder, sets serviceReady and asks the service to load its cache file. On disconnect it
 * clears both. In either case it calls getRepeatMode afterwards.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class CacheServiceConnection18
    implements ServiceConnection
{
    final Audio98723 activity;

    CacheServiceConnection18(Audio98723 a)
    {
        activity = a;
    }

    public final void onServiceConnected(ComponentName className, IBinder service)
    {
        activity.cacheService = (AudioCacheService)((LocalBinder)service).getService();
        activity.serviceReady = true;
        activity.cacheService.requestLoad("Audio96547_cache.dat");
        activity.getRepeatMode();
    }

    public final void onServiceDisconnected(ComponentName className)
    {
        activity.serviceReady = false;
        activity.cacheService = null;
        activity.getRepeatMode();
    }
}
