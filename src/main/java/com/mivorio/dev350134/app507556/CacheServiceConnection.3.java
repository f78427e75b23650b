package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Tracks the cache service binding and loads its stored items once connected.
 */
final class CacheServiceConnection implements ServiceConnection {
	final Audio93736 activity;
	
	CacheServiceConnection(Audio93736 audio93736) {
		activity = audio93736;
	}

	@Override
	public final void onServiceConnected(ComponentName className, IBinder service) {
		// Casts through LocalBinder, which assumes the service runs in this same process.
		activity.cacheService = (AudioCacheService) ((LocalBinder)service).getService();
		activity.cacheBound = true;
		
		// Load cache items
		activity.cacheService.requestLoad("Audio93736_cache.dat");
		Audio93736.currentPosition();
	}

	@Override
	public final void onServiceDisconnected(ComponentName className) {
		// Cleared before the disconnect handler runs, so that handler already sees the service as
		// unbound.
		activity.cacheBound = false;
		
		// Handle any background tasks/properties
		Audio93736.onCacheDisconnected(activity);
		Audio93736.currentPosition();
	}
}
