/*
 * Binds the cache service into the Audio95899 activity. On connect it stores the service, sets the
 * dirty flag and asks the service to load its saved cache file. On disconnect it clears both. Each
 * path ends by calling getRepeatMode.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class CacheServiceConnection93736 implements ServiceConnection {
	final Audio95899 activity;
	
	CacheServiceConnection93736(Audio95899 audio93736) {
		activity = audio93736;
	}

	@Override
	public final void onServiceConnected(ComponentName className, IBinder service) {
		activity.cacheService = (AudioCacheService) ((LocalBinder)service).getService();
		activity.dirty = true;
		
		// Load cache items
		activity.cacheService.requestLoad("Audio95899_cache.dat");
		activity.getRepeatMode();
	}

	@Override
	public final void onServiceDisconnected(ComponentName className) {
		activity.dirty = false;
		
		// Handle any background tasks/properties
		activity.cacheService = null;
		activity.getRepeatMode();
	}
}
