package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class SecondCacheServiceConnection implements ServiceConnection {
	final Audio76133 owner;

	SecondCacheServiceConnection(Audio76133 owner) {
		this.owner = owner;
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder iBinder) {
		// connect to service so that we can communicate
		owner.cacheService = (AudioCacheService) ((ServiceBinder) iBinder).getService();
		owner.serviceBound = true;

		// load cache from file
		owner.cacheService.requestLoad("Audio76133_cache.dat");
		Audio76133.getPendingPosition();
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
		owner.serviceBound = false;
		// After a disconnect the cache state is cleared, so nothing from the lost service stays in
		// use.
		Audio76133.clearCacheState(owner);
		Audio76133.getPendingPosition();
	}
}
