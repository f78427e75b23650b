/*
 * Stores the cache service when it binds, marks the activity dirty and asks the service to load
 * its cache file. On disconnect it clears both the flag and the reference.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class CacheServiceConnection16 implements ServiceConnection {

	final Audio95899 activity;

	CacheServiceConnection16(Audio95899 activity) {
		this.activity = activity;
	}

	@Override
	public void onServiceConnected(ComponentName className, IBinder serviceIBinder) {
		// Same cast as the audio connection: the binder must be a LocalBinder wrapping an
		// AudioCacheService.
		activity.cacheService = (AudioCacheService)((LocalBinder)serviceIBinder).getService();
		activity.dirty = true;
		activity.cacheService.requestLoad("Audio95899_cache.dat");
		activity.getRepeatMode();
	}

	@Override
	public void onServiceDisconnected(ComponentName arg0) {
		activity.dirty = false;
		activity.cacheService = null;
		activity.getRepeatMode();
	}

}
