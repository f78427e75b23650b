package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class CacheServiceConnectionB4 implements ServiceConnection
{
	final Audio98716 activity;		
	
	CacheServiceConnectionB4(final Audio98716 activity) { this.activity = activity; }
	
	/**
	 * The cache index is loaded from a file named after this activity, so each screen keeps its
	 * own cache data.
	 */
	public final void onServiceConnected(ComponentName className, IBinder service)
	{	
		activity.cacheService = (AudioCacheService)((LocalBinder) service).getService();
		activity.cacheBound = true;				
		activity.cacheService.requestLoad("Audio98716_cache.dat");
			
		Audio98716.getRepeatMode();
	}								

	/**
	 * On loss the bound flag is cleared first, then the activity is told.
	 */
	public final void onServiceDisconnected(ComponentName className)
	{
		activity.cacheBound = false;
		Audio98716.onServiceLost(activity);
		Audio98716.getRepeatMode();
	}
}
