/*
 * Hands the bound cache service to the activity. On connect it stores the service, sets
 * serviceBound and asks the service to load Audio98718_cache.dat. On disconnect it clears the flag
 * and the service reference. Both callbacks end by calling getRepeatMode on the activity.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class CacheServiceConnectionC implements ServiceConnection
{
	final Audio132631 activity;		
	
	CacheServiceConnectionC(final Audio132631 activity) { this.activity = activity; }
	
	public final void onServiceConnected(ComponentName className, IBinder service)
	{	
		activity.cacheService = (AudioCacheService)((LocalBinder) service).getService();
		activity.serviceBound = true;				
		activity.cacheService.requestLoad("Audio98718_cache.dat");
			
		activity.getRepeatMode();
	}								

	public final void onServiceDisconnected(ComponentName className)
	{
		activity.serviceBound = false;
		activity.cacheService = null;
		activity.getRepeatMode();
	}
}
