package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class AudioCacheConnection implements ServiceConnection
{
	final Audio100300 player;

	AudioCacheConnection(Audio100300 audio100300)
	{
		player = audio100300;
	}

	public final void onServiceConnected(ComponentName componentname, IBinder ibinder)
	{
		player.cacheService = (AudioCacheService)((LocalBinder)ibinder).getService();
		player.cacheBound = true;
		// The cache file name belongs to this player, so each player loads its own cache.
		player.cacheService.requestLoad("Audio100300_cache.dat");
		Audio100300.access$4800();
	}

	public final void onServiceDisconnected(ComponentName componentname)
	{
		// Only the bound flag and the static calls run here; cacheService keeps its reference.
		player.cacheBound = false;
		Audio100300.access$7800(player);
		Audio100300.access$4800();
	}
}
