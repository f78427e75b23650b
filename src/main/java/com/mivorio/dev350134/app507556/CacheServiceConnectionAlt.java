package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class CacheServiceConnectionAlt implements ServiceConnection {
	final Audio77651 activity;

	CacheServiceConnectionAlt(Audio77651 audioIn) {
		activity = audioIn;
	}

	@Override
	public final void onServiceConnected(ComponentName className, IBinder service) {
		// Assumes a local binder; requests loading of this screen's own cache file.
		activity.cacheService = (AudioCacheService)((LocalBinder)service).getService();
		activity.cacheServiceBound = true;
		activity.cacheService.requestLoad("Audio77651_cache.dat");
		Audio77651.currentIndex();
	}

	@Override
	public final void onServiceDisconnected(ComponentName className) {
		// Clears the bound flag first so later code sees the service as gone.
		activity.cacheServiceBound = false;
		Audio77651.onCacheDisconnected(activity);
		Audio77651.currentIndex();
	}
}
