/*
 * Connects Audio132631 to the cache service. On connect it stores the service object, sets
 * serviceBound and asks the service to load its cache file. On disconnect it clears both fields.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class CacheServiceConnectionTwo implements ServiceConnection
{
	final Audio132631 activity;
	
	CacheServiceConnectionTwo(Audio132631 a)
	{
		activity = a;
	}
	
	@Override
	public void onServiceConnected(ComponentName name, IBinder service)
	{
		//get service binder and object
		final LocalBinder binder = (LocalBinder)service;
		activity.cacheService = (AudioCacheService)binder.getService();
		activity.serviceBound = true;
		
		//request load
		activity.cacheService.requestLoad("Audio94198_cache.dat");
		
		activity.getRepeatMode();
	}
	
	@Override
	public void onServiceDisconnected(ComponentName name)
	{
		activity.serviceBound = false;
		
		// Later uses of cacheService see null after a disconnect, so code reading the field has to
		// test it instead of relying on a stale object.
		activity.cacheService = null;
		
		activity.getRepeatMode();
	}
}
