/*
 * Binds the owner to the cache service. On connect it stores the service, marks it bound and asks
 * it to load this screen's cache file. On disconnect it clears both the service and the flag. Each
 * callback ends by calling the owner's getRepeatMode.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class Audio129264CacheConnection implements ServiceConnection
{
	final Audio137057 owner;

	Audio129264CacheConnection(Audio137057 audio129264)
	{
		owner = audio129264;
	}

	@Override
	public final void onServiceConnected(ComponentName componentname, IBinder ibinder)
	{
		owner.cacheService = (AudioCacheService)((LocalBinder)ibinder).getService();
		owner.cacheServiceBound = true;
		String cacheFile = "Audio129264_cache.dat";
		owner.cacheService.requestLoad(cacheFile);
		owner.getRepeatMode();
	}

	@Override
	public final void onServiceDisconnected(ComponentName componentname)
	{
		owner.cacheServiceBound = false;
		owner.cacheService = null;
		owner.getRepeatMode();
	}
}
