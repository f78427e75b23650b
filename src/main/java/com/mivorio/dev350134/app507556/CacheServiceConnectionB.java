/*
 * Tracks the activity's binding to the local cache service. On connect it stores the service, sets
 * cacheServiceBound and asks the service to load a named cache file. On disconnect it clears both
 * fields.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class CacheServiceConnectionB implements ServiceConnection {
	final Audio92866 activity;
	
	CacheServiceConnectionB(Audio92866 activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onServiceConnected(ComponentName name, IBinder binder) {
		activity.cacheService = (AudioCacheService) ((LocalBinder)binder).getService();
		activity.cacheServiceBound = true;
		activity.cacheService.requestLoad("Audio92866_cache.dat");
		activity.getRepeatMode();
	}
	@Override
	public final void onServiceDisconnected(ComponentName name) {
		activity.cacheServiceBound = false;
		activity.cacheService = null;
		activity.getRepeatMode();
	}
}
