/*
 * On bind, stores the cache service, sets serviceBound and loads from the named data file. On
 * unbind, it clears both. In this activity, serviceBound follows the cache binding, while
 * SecondPlayerServiceConnection tracks the audio binding in serviceConnected.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class SecondPlayerCacheServiceConnection
		implements ServiceConnection
{
	private final Audio132631 activity;
	
	SecondPlayerCacheServiceConnection(final Audio132631 activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onServiceConnected(final ComponentName className,
										 final IBinder binder)
	{
		activity.cacheService = (AudioCacheService)((LocalBinder)binder)
				.getService();
		activity.serviceBound = true;

		activity.cacheService.requestLoad("Audio89686_cache.dat");

		activity.getRepeatMode();
	}

	@Override
	public final void onServiceDisconnected(final ComponentName className)
	{
		activity.serviceBound = false;

		activity.cacheService = null;

		activity.getRepeatMode();
	}
}
