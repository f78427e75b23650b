/*
 * Connects the activity to the cache service. On connect it takes the service from the local
 * binder, marks it bound and asks it to load the cache file. On disconnect it clears both fields.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class CacheServiceConnection92841 implements ServiceConnection {
	final Audio132631 activity;
	
	CacheServiceConnection92841(final Audio132631 audio) {
		activity = audio;
	}

	@Override
	public final void onServiceConnected(final ComponentName name, final IBinder service) {
        // The cast to LocalBinder means this connection only works with a service in the same
        // process that returns that binder type.
        activity.cacheService = (AudioCacheService)((LocalBinder)service).getService();
        activity.serviceBound = true;
        
        activity.cacheService.requestLoad("Audio132631_cache.dat");
        
        activity.getRepeatMode();
	}

	@Override
	public final void onServiceDisconnected(final ComponentName name) {
        activity.serviceBound = false;
        activity.cacheService = null;
        activity.getRepeatMode();
	}
}
