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
	final Audio95154 activity;
	
	AltCacheServiceConnection(final Audio95154 aActivity) {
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
		Audio95154.getMediaReceiver();
	}
	
	/**
	 * The cache service has been disconnected.
	 */
	@Override
	public void onServiceDisconnected(ComponentName name) {
		activity.cacheServiceBound = false;
		// The cache indicator is cleared on disconnect, so it won't show stale data while unbound.
		activity.clearCacheIndicator();
		Audio95154.getMediaReceiver();
	}
}
