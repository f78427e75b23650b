/*
 * Tracks the cache service binding for the player activity. On connect it stores the service,
 * marks it bound and asks it to load its data file; on disconnect it clears both.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class CacheServiceConnection98721 implements ServiceConnection {

	CacheServiceConnection98721(Audio137057 player) {
		this.player = player;
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder binder) {
		this.player.cacheService = (AudioCacheService)((LocalBinder)binder).getService();
		this.player.cacheServiceBound = true;
		this.player.cacheService.requestLoad("Audio98721_cache.dat");
		Audio137057 activity = this.player;
		this.player.getRepeatMode();
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
		this.player.cacheServiceBound = false;
		// Nulling the reference makes code that tests cacheService for null, such as the cache
		// refresh task, skip cache work.
		this.player.cacheService = null;
		this.player.getRepeatMode();
	}

	private final Audio137057 player;
}
