package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Binds the cache service and asks it to load the cache file named after this activity.
 */
final class CacheServiceConnection14 implements ServiceConnection {
	final Audio95894 audio;
	
	CacheServiceConnection14(final Audio95894 activity) {
		super();
		audio = activity;
	}
	
	@Override
	public final void onServiceConnected(final ComponentName componentName, final IBinder binder) {
		final LocalBinder localBinder = (LocalBinder) binder;
		audio.cacheService = (AudioCacheService) localBinder.getService();
		audio.cacheBound = true;
		
		audio.cacheService.requestLoad("Audio95894_cache.dat");
		
		Audio95894.updateDisplay();
	}
	
	/**
	 * On disconnect the activity's cache state is cleared before the display is refreshed, so
	 * stale entries are not shown.
	 */
	@Override
	public final void onServiceDisconnected(final ComponentName componentName) {
		audio.cacheBound = false;
		
		Audio95894.clearCacheState(audio);
		
		Audio95894.updateDisplay();
	}
}
