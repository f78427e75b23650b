package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class CacheServiceConnection implements ServiceConnection {
	final Audio76266 activity;

	CacheServiceConnection(Audio76266 audioIn) {
		activity = audioIn;
	}

	@Override
	public final void onServiceConnected(ComponentName className, IBinder service) {
		// Assumes a local binder; requests loading of this screen's own cache file.
		activity.cacheService = (AudioCacheService)((LocalBinder)service).getService();
		activity.cacheServiceBound = true;
		activity.cacheService.requestLoad("Audio76266_cache.dat");
		Audio76266.currentIndex();
	}

	@Override
	public final void onServiceDisconnected(ComponentName className) {
		// Clears the bound flag first so later code sees the service as gone.
		activity.cacheServiceBound = false;
		Audio76266.onCacheDisconnected(activity);
		Audio76266.currentIndex();
	}
}
