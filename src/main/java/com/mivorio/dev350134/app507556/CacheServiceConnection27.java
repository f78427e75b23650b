/*
 * Attaches the cache service to Audio95899. On connect it stores the service, marks the screen
 * dirty and asks the service to load from a named data file. On disconnect it clears both the flag
 * and the reference.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class CacheServiceConnection27 implements ServiceConnection {
	final Audio95899 owner;

	CacheServiceConnection27(Audio95899 activity) {
		owner = activity;
	}
	
	
	public final void onServiceConnected(ComponentName name, IBinder service) {
		owner.cacheService = (AudioCacheService) ((LocalBinder)service).getService();
		owner.dirty = true;
		owner.cacheService.requestLoad("Audio95899_cache.dat");
		
		owner.getRepeatMode();
	}

	
	public final void onServiceDisconnected(ComponentName name) {
		owner.dirty = false;
		// With the reference null, CacheRefreshTask22 skips its work entirely, since it checks
		// cacheService first.
		owner.cacheService = null;
		owner.getRepeatMode();
	}		
}
