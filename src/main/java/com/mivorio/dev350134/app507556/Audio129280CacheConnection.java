/*
 * Keeps the owner's cache-service reference in step with the binding. Connecting stores the
 * service, sets the bound flag and requests a load of this screen's own cache file. Disconnecting
 * clears the flag and the reference. Both callbacks then call the owner's getRepeatMode.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class Audio129280CacheConnection implements ServiceConnection
{
	final Audio137057 owner;

	Audio129280CacheConnection(Audio137057 audio129280)
	{
		owner = audio129280;
	}

	@Override
	public final void onServiceConnected(ComponentName componentname, IBinder ibinder)
	{
		owner.cacheService = (AudioCacheService)((LocalBinder)ibinder).getService();
		owner.cacheServiceBound = true;
		String cacheFile = "Audio129280_cache.dat";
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
