/*
 * Tracks the binding to the audio cache service. On connect it stores the service, sets the bound
 * flag and asks the service to load the named cache file. On disconnect it clears both, so null
 * checks on cacheService treat the service as gone.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class CacheServiceConnection7 implements ServiceConnection
{
	final Audio137057 player;
	
	CacheServiceConnection7(Audio137057 player)
	{
		this.player = player;
	}
	
	public final void onServiceConnected(ComponentName classname, IBinder service)
	{
		player.cacheService = (AudioCacheService)((LocalBinder)service).getService();
		player.cacheServiceBound = true;
		player.cacheService.requestLoad("Audio94219_cache.dat");
		player.getRepeatMode();
	}

	public final void onServiceDisconnected(ComponentName classname)
	{
		player.cacheServiceBound = false;
		player.cacheService = null;
		player.getRepeatMode();
	}
}
