/*
 * Binds Audio95899 to the cache service: on connect it stores the service, sets dirty and asks the
 * service to load the activity's cache file; on disconnect it clears both.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class CacheServiceConnection implements ServiceConnection {
	final Audio95899 activity;

	CacheServiceConnection(Audio95899 audioIn) {
		activity = audioIn;
	}

	@Override
	public final void onServiceConnected(ComponentName className, IBinder service) {
		// The binder must be a LocalBinder holding an AudioCacheService, or this cast throws.
		activity.cacheService = (AudioCacheService)((LocalBinder)service).getService();
		activity.dirty = true;
		activity.cacheService.requestLoad("Audio95899_cache.dat");
		activity.getRepeatMode();
	}

	@Override
	public final void onServiceDisconnected(ComponentName className) {
		activity.dirty = false;
		activity.cacheService = null;
		activity.getRepeatMode();
	}
}
