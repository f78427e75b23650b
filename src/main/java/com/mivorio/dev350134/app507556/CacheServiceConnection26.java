package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class CacheServiceConnection26 implements ServiceConnection {
	final Audio111098 activity;
	
    CacheServiceConnection26(Audio111098 activity)
    {
    	this.activity = activity;
    }
    
    @Override
    public final void onServiceConnected(ComponentName className, IBinder service)
    {
        activity.cacheService = (AudioCacheService) ((ServiceBinder) service).getService();
        activity.cacheServiceBound = true;
        
        // The cache is loaded from a file named after this activity, so each audio screen keeps
        // its own cache.
        activity.cacheService.loadCache("Audio111098_cache.dat");
        
        Audio111098.access$4800();
    }
    
    @Override
    public final void onServiceDisconnected(ComponentName className)
    {
        activity.cacheServiceBound = false;
        
        Audio111098.access$7800(activity);

        Audio111098.access$4800();
    }
}
