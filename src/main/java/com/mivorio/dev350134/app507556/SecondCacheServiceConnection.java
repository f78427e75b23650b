/*
 * Connects the owning screen to the cache service and requests loading of its cache file.
 * Disconnecting resets the bound flag and drops the service reference.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class SecondCacheServiceConnection implements ServiceConnection {
	final Audio76131 owner;

	SecondCacheServiceConnection(Audio76131 owner) {
		this.owner = owner;
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder iBinder) {
		// connect to service so that we can communicate
		owner.cacheService = (AudioCacheService) ((LocalBinder) iBinder).getService();
		owner.serviceBound = true;

		// load cache from file
		owner.cacheService.requestLoad("Audio76133_cache.dat");
		owner.getRepeatMode();
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
		owner.serviceBound = false;
		// With the reference cleared, code that null-checks cacheService stops using the departed
		// service until the next connect.
		owner.cacheService = null;
		owner.getRepeatMode();
	}
}
