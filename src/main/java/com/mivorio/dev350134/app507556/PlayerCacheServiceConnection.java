/*
 * On bind, stores the cache service, sets dirty and asks the service to load from the named data
 * file. On unbind, it clears dirty and drops the reference, so code that checks cacheService for
 * null, such as PlayerCacheSyncTask, stops using it.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class PlayerCacheServiceConnection
		implements ServiceConnection
{
	private final Audio95899 activity;
	
	PlayerCacheServiceConnection(final Audio95899 activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onServiceConnected(final ComponentName className,
										 final IBinder binder)
	{
		activity.cacheService = (AudioCacheService)((LocalBinder)binder)
				.getService();
		activity.dirty = true;

		activity.cacheService.requestLoad("Audio95899_cache.dat");

		activity.getRepeatMode();
	}

	@Override
	public final void onServiceDisconnected(final ComponentName className)
	{
		activity.dirty = false;

		activity.cacheService = null;

		activity.getRepeatMode();
	}
}
