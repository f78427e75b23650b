/*
 * Tracks the activity's binding to the local cache service. On connect it stores the service, sets
 * cacheServiceBound and asks the service to load a named cache file. On disconnect it clears both
 * fields.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class CacheServiceConnection5 implements ServiceConnection {
	final Audio137057 activity;
	
	CacheServiceConnection5(Audio137057 activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onServiceConnected(ComponentName name, IBinder binder) {
		activity.cacheService = (AudioCacheService) ((LocalBinder)binder).getService();
		activity.cacheServiceBound = true;
		activity.cacheService.requestLoad("Audio93733_cache.dat");
		activity.getRepeatMode();
	}
	@Override
	public final void onServiceDisconnected(ComponentName name) {
		activity.cacheServiceBound = false;
		// With this field null, CacheRefreshTask4 returns early instead of calling a disconnected
		// service.
		activity.cacheService = null;
		activity.getRepeatMode();
	}
}
