package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class PlayerCacheServiceConnection
		implements ServiceConnection
{
	private final PlayerActivity activity;
	
	PlayerCacheServiceConnection(final PlayerActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onServiceConnected(final ComponentName className,
										 final IBinder binder)
	{
		// Stores the bound cache service and asks it to load this player's own cache file.
		activity.cacheService = (AudioCacheService)((ServiceBinder)binder)
				.getService();
		activity.cacheServiceBound = true;

		activity.cacheService.requestLoad("Audio89685_cache.dat");

		PlayerActivity.getPlayOrder();
	}

	@Override
	public final void onServiceDisconnected(final ComponentName className)
	{
		activity.cacheServiceBound = false;

		// Drops the cache service reference so sync tasks skip cache checks until the service is
		// bound again.
		PlayerActivity.clearCacheBinding(activity);

		PlayerActivity.getPlayOrder();
	}
}
