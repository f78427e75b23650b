package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Binds the cache service for Audio95899 and asks it to load that screen's own cache file once
 * connected.
 */
final class PlayerCacheConnection implements ServiceConnection {

	final Audio95899 player;

	PlayerCacheConnection(final Audio95899 player) {
		this.player = player;
	}

	@Override
	public final void onServiceConnected(final ComponentName className,
			final IBinder binder) {
		player.cacheService = (AudioCacheService) ((LocalBinder) binder).getService();
		player.dirty = true;
		player.cacheService.requestLoad("Audio95899_cache.dat");
	}

	@Override
	public final void onServiceDisconnected(final ComponentName className) {
		// Clear the bound flag before the disconnect handler runs, so the handler sees the service
		// as gone.
		player.dirty = false;
		player.cacheService = null;
	}
}
