package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Binds the cache service and loads this screen's cache file.
 */
final class CacheServiceConnection27 implements ServiceConnection {
	final Audio111537 owner;

	CacheServiceConnection27(Audio111537 activity) {
		owner = activity;
	}
	
	
	public final void onServiceConnected(ComponentName name, IBinder service) {
		owner.cacheService = (AudioCacheService) ((LocalBinder)service).getService();
		owner.cacheBound = true;
		// The file name is per screen, so each audio screen keeps its own cache data.
		owner.cacheService.requestLoad("Audio111537_cache.dat");
		
		Audio111537.currentPlayMode();
	}

	
	public final void onServiceDisconnected(ComponentName name) {
		owner.cacheBound = false;
		Audio111537.onCacheDisconnected(owner);
		Audio111537.currentPlayMode();
	}		
}
