package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * On bind, loads the cache file and refreshes the selection; on unbind, clears cache state.
 */
final class CacheServiceConnection implements ServiceConnection {
	final Audio92841 activity;
	
	CacheServiceConnection(final Audio92841 audio) {
		activity = audio;
	}

	@Override
	public final void onServiceConnected(final ComponentName name, final IBinder service) {
        activity.cacheService = (AudioCacheService)((LocalBinder)service).getService();
        activity.cacheBound = true;
        
        // The file name is fixed per activity class, so each activity uses its own cache file.
        activity.cacheService.requestLoad("Audio92841_cache.dat");
        
        activity.refreshSelected();
	}

	@Override
	public final void onServiceDisconnected(final ComponentName name) {
        activity.cacheBound = false;
        activity.clearCacheStatus();
        activity.refreshSelected();
	}
}
