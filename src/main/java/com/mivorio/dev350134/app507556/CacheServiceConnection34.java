/*
 * Stores the bound cache service in the player and records the binding, then asks the service to
 * load its data file.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/** Connection to the cache service */
final class CacheServiceConnection34 implements ServiceConnection {
	final Audio137057 player;

	CacheServiceConnection34(final Audio137057 player) {
		this.player = player;
	}

	@Override
	public void onServiceConnected(final ComponentName name,
			final IBinder service) {
		// The binder is taken to be a LocalBinder; the field is set before requestLoad so it is
		// already usable.
		player.cacheService = (AudioCacheService) ((LocalBinder) service).getService();
		player.cacheServiceBound = true;
		// Load the cache data file
		player.cacheService
				.requestLoad("Audio76098_cache.dat");
	}

	@Override
	public void onServiceDisconnected(final ComponentName name) {
		player.cacheServiceBound = false;
		// Clearing the reference makes null checks elsewhere, such as in the cache refresh tasks,
		// skip cache work.
		player.cacheService = null;
	}
}
