/*
 * Hands the activity its cache service. On connect it stores the service, marks it bound and asks
 * it to load the cache file. On disconnect it clears both. Each callback ends by calling
 * getRepeatMode() and discards the result.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class CacheServiceConnection14 implements ServiceConnection {
	final Audio92866 audio;
	
	CacheServiceConnection14(final Audio92866 activity) {
		super();
		audio = activity;
	}
	
	@Override
	public final void onServiceConnected(final ComponentName componentName, final IBinder binder) {
		final LocalBinder localBinder = (LocalBinder) binder;
		audio.cacheService = (AudioCacheService) localBinder.getService();
		audio.cacheServiceBound = true;
		
		audio.cacheService.requestLoad("Audio92866_cache.dat");
		
		audio.getRepeatMode();
	}
	
	@Override
	public final void onServiceDisconnected(final ComponentName componentName) {
		audio.cacheServiceBound = false;
		
		audio.cacheService = null;
		
		audio.getRepeatMode();
	}
}
