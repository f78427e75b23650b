package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Binds the cache service for Audio129280 and asks it to load that screen's own cache file.
 */
final class Audio129280CacheConnection implements ServiceConnection
{
	final Audio129280 owner;

	Audio129280CacheConnection(Audio129280 audio129280)
	{
		owner = audio129280;
	}

	@Override
	public final void onServiceConnected(ComponentName componentname, IBinder ibinder)
	{
		owner.cacheService = (AudioCacheService)((LocalBinder)ibinder).getService();
		owner.cacheServiceBound = true;
		// The file name is fixed per screen, so each screen loads its own cache file.
		String cacheFile = "Audio129280_cache.dat";
		owner.cacheService.requestLoad(cacheFile);
		Audio129280.access$4800();
	}

	@Override
	public final void onServiceDisconnected(ComponentName componentname)
	{
		owner.cacheServiceBound = false;
		Audio129280.access$7800(owner);
		Audio129280.access$4800();
	}
}
