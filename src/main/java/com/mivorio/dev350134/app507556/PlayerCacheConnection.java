package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Binds the cache service for Audio93710 and asks it to load that screen's own cache file once
 * connected.
 */
final class PlayerCacheConnection implements ServiceConnection {

	final Audio93710 player;

	PlayerCacheConnection(final Audio93710 player) {
		this.player = player;
	}

	@Override
	public final void onServiceConnected(final ComponentName className,
			final IBinder binder) {
		player.cacheService = (AudioCacheService) ((LocalBinder) binder).getService();
		player.cacheServiceBound = true;
		player.cacheService.requestLoad("Audio93710_cache.dat");
	}

	@Override
	public final void onServiceDisconnected(final ComponentName className) {
		// Clear the bound flag before the disconnect handler runs, so the handler sees the service
		// as gone.
		player.cacheServiceBound = false;
		player.handleCacheServiceDisconnect();
	}
}
