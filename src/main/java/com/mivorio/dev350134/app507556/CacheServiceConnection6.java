/*
 * Connects Audio92866 to the cache service. On connect it stores the service object, sets
 * cacheServiceBound and asks the service to load the activity's cache file. On disconnect it
 * clears both fields.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class CacheServiceConnection6 implements ServiceConnection
{
	final Audio92866 activity;
	
	CacheServiceConnection6(Audio92866 a)
	{
		activity = a;
	}
	
	@Override
	public void onServiceConnected(ComponentName name, IBinder service)
	{
		//get service binder and object
		final LocalBinder binder = (LocalBinder)service;
		activity.cacheService = (AudioCacheService)binder.getService();
		activity.cacheServiceBound = true;
		
		//request load
		activity.cacheService.requestLoad("Audio92866_cache.dat");
		
		activity.getRepeatMode();
	}
	
	@Override
	public void onServiceDisconnected(ComponentName name)
	{
		activity.cacheServiceBound = false;
		
		// Nulling the field lets null checks such as the one in CacheSyncTaskTwo skip cache work
		// while the service is unbound.
		activity.cacheService = null;
		
		activity.getRepeatMode();
	}
}
