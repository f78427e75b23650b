package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class SecondPlayerCacheServiceConnection
		implements ServiceConnection
{
	private final SecondPlayerActivity activity;
	
	SecondPlayerCacheServiceConnection(final SecondPlayerActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onServiceConnected(final ComponentName className,
										 final IBinder binder)
	{
		// Uses a different cache file from the first player, so their cache states stay separate.
		activity.cacheService = (AudioCacheService)((ServiceBinder)binder)
				.getService();
		activity.cacheServiceBound = true;

		activity.cacheService.requestLoad("Audio89686_cache.dat");

		SecondPlayerActivity.getPlayOrder();
	}

	@Override
	public final void onServiceDisconnected(final ComponentName className)
	{
		activity.cacheServiceBound = false;

		// Clears the binding so sync tasks treat the cache service as absent.
		SecondPlayerActivity.clearCacheBinding(activity);

		SecondPlayerActivity.getPlayOrder();
	}
}
