package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class AudioCacheServiceConnection implements ServiceConnection
{
	final Audio98696 player;

	AudioCacheServiceConnection(Audio98696 audio98696)
	{
		player = audio98696;
	}

	public final void onServiceConnected(ComponentName componentname, IBinder ibinder)
	{
		player.cacheService = (AudioCacheService)((LocalBinder)ibinder).getService();
		player.cacheBound = true;
		// Each player class loads its own cache file, named after the class.
		player.cacheService.requestLoad("Audio98696_cache.dat");
		Audio98696.access$4800();
	}

	public final void onServiceDisconnected(ComponentName componentname)
	{
		player.cacheBound = false;
		Audio98696.access$7800(player);
		Audio98696.access$4800();
	}
}
