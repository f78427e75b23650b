package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * A service connection around the cache service which is used
 * to manage cached files.
 *
 */
final class AltCacheServiceConnection implements ServiceConnection {
	/** The containing activity. */
	final Audio137057 activity;
	
	AltCacheServiceConnection(final Audio137057 aActivity) {
		activity = aActivity;
	}
	
	/**
	 * The cache service has been connected. Keep the service object
	 * and load the cache database through it.
	 */
	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		// The LocalBinder cast requires the cache service to be bound in the same process.
		activity.cacheService = (AudioCacheService) ((LocalBinder) service).getService();
		activity.cacheServiceBound = true;
		
		// Load the cache db.
		activity.cacheService.requestLoad("Audio95154_cache.dat");
		
		// The return value is not used.
		activity.getRepeatMode();
	}
	
	/**
	 * The cache service has been disconnected.
	 */
	@Override
	public void onServiceDisconnected(ComponentName name) {
		activity.cacheServiceBound = false;
		// The cache indicator is cleared on disconnect, so it won't show stale data while unbound.
		activity.cacheService = null;
		activity.getRepeatMode();
	}
}
