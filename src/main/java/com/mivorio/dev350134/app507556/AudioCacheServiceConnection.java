/*
 * Stores the bound cache service on the player, sets serviceBound and requests a load of
 * Audio98696_cache.dat. Disconnection clears both the flag and the reference.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class AudioCacheServiceConnection implements ServiceConnection
{
	final Audio132631 player;

	AudioCacheServiceConnection(Audio132631 audio98696)
	{
		player = audio98696;
	}

	public final void onServiceConnected(ComponentName componentname, IBinder ibinder)
	{
		player.cacheService = (AudioCacheService)((LocalBinder)ibinder).getService();
		player.serviceBound = true;
		player.cacheService.requestLoad("Audio98696_cache.dat");
		// getRepeatMode runs only after cacheService has been set, or cleared in the disconnect
		// callback.
		player.getRepeatMode();
	}

	public final void onServiceDisconnected(ComponentName componentname)
	{
		player.serviceBound = false;
		player.cacheService = null;
		player.getRepeatMode();
	}
}
