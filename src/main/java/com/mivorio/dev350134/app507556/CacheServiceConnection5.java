package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class CacheServiceConnection5 implements ServiceConnection {
	final Audio93733 activity;
	
	CacheServiceConnection5(Audio93733 activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onServiceConnected(ComponentName name, IBinder binder) {
		activity.cacheService = (AudioCacheService) ((LocalBinder)binder).getService();
		activity.cacheServiceBound = true;
		// The cache contents are loaded from this activity's own file name, keeping each
		// activity's cache separate.
		activity.cacheService.requestLoad("Audio93733_cache.dat");
		Audio93733.getSavedTrackIndex();
	}
	@Override
	public final void onServiceDisconnected(ComponentName name) {
		activity.cacheServiceBound = false;
		// Lets the activity react to losing the cache service after the bound flag is cleared.
		activity.onCacheServiceLost();
		Audio93733.getSavedTrackIndex();
	}
}
