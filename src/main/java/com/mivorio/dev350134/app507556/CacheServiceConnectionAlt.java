/*
 * Binds Audio132631 to the cache service: on connect it stores the service, sets serviceBound and
 * asks the service to load the activity's cache file; on disconnect it clears both.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class CacheServiceConnectionAlt implements ServiceConnection {
	final Audio132631 activity;

	CacheServiceConnectionAlt(Audio132631 audioIn) {
		activity = audioIn;
	}

	@Override
	public final void onServiceConnected(ComponentName className, IBinder service) {
		// The binder must be a LocalBinder holding an AudioCacheService, or this cast throws.
		activity.cacheService = (AudioCacheService)((LocalBinder)service).getService();
		activity.serviceBound = true;
		activity.cacheService.requestLoad("Audio132631_cache.dat");
		activity.getRepeatMode();
	}

	@Override
	public final void onServiceDisconnected(ComponentName className) {
		activity.serviceBound = false;
		activity.cacheService = null;
		activity.getRepeatMode();
	}
}
