/*
 * Hands the bound cache service to the activity. On connect it stores the service, sets dirty and
 * asks the service to load Audio95899_cache.dat. On disconnect it clears dirty and the service
 * reference. Both callbacks end by calling getRepeatMode on the activity.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class CacheServiceConnectionB4 implements ServiceConnection
{
	final Audio95899 activity;		
	
	CacheServiceConnectionB4(final Audio95899 activity) { this.activity = activity; }
	
	public final void onServiceConnected(ComponentName className, IBinder service)
	{	
		activity.cacheService = (AudioCacheService)((LocalBinder) service).getService();
		activity.dirty = true;				
		activity.cacheService.requestLoad("Audio95899_cache.dat");
			
		activity.getRepeatMode();
	}								

	public final void onServiceDisconnected(ComponentName className)
	{
		activity.dirty = false;
		activity.cacheService = null;
		activity.getRepeatMode();
	}
}
