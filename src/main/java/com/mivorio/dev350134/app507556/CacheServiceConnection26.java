/*
 * Binding callbacks for the cache service. On connect they store the service on the activity, mark
 * it bound and load the cache from its data file. On disconnect they clear the flag and the
 * reference.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class CacheServiceConnection26 implements ServiceConnection {
	final Audio132631 activity;
	
    CacheServiceConnection26(Audio132631 activity)
    {
    	this.activity = activity;
    }
    
    @Override
    public final void onServiceConnected(ComponentName className, IBinder service)
    {
        activity.cacheService = (AudioCacheService) ((LocalBinder) service).getService();
        activity.serviceBound = true;
        
        // The load comes after cacheService is assigned; the sync tasks do nothing while
        // cacheService is null.
        activity.cacheService.loadCache("Audio132631_cache.dat");
        
        activity.getRepeatMode();
    }
    
    @Override
    public final void onServiceDisconnected(ComponentName className)
    {
        activity.serviceBound = false;
        
        activity.cacheService = null;

        activity.getRepeatMode();
    }
}
