/*
 * Binds an Audio98723 to the cache service. On connect it stores the service, marks it ready and
 * asks it to load Audio100300_cache.dat. On disconnect it clears both the flag and the reference.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class AudioCacheConnection implements ServiceConnection
{
	final Audio98723 player;

	AudioCacheConnection(Audio98723 audio100300)
	{
		player = audio100300;
	}

	public final void onServiceConnected(ComponentName componentname, IBinder ibinder)
	{
		player.cacheService = (AudioCacheService)((LocalBinder)ibinder).getService();
		player.serviceReady = true;
		player.cacheService.requestLoad("Audio100300_cache.dat");
		// Called last, after cacheService and serviceReady have been set.
		player.getRepeatMode();
	}

	public final void onServiceDisconnected(ComponentName componentname)
	{
		// The bound flag is cleared and cacheService dropped.
		player.serviceReady = false;
		player.cacheService = null;
		player.getRepeatMode();
	}
}
