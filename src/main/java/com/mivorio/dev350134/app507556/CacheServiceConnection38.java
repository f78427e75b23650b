/*
 * Handles binding to the cache service: on connect it stores the service, marks it bound and loads
 * this activity's cache index file; on disconnect it clears both again.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class CacheServiceConnection38
        implements ServiceConnection
{
    final Audio132631 activity;

    // constructor
    CacheServiceConnection38(Audio132631 activity)
    {
        this.activity = activity;
    }

    // public: inherited methods
    @Override
    public void onServiceConnected(ComponentName className, IBinder service)
    {
        this.activity.cacheService = (AudioCacheService)((LocalBinder) service).getService();
        this.activity.serviceBound = true;
        this.activity.cacheService.loadIndex("Audio132631_cache.dat");
        this.activity.getRepeatMode();
    }

    @Override
    public void onServiceDisconnected(ComponentName className)
    {
        this.activity.serviceBound = false;
        // Nulling the reference lets the activity's null checks see that the service is gone.
        this.activity.cacheService = null;
        this.activity.getRepeatMode();
    }
}
