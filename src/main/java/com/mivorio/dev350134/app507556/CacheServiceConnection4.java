/*
 * Receives the cache service binder for Audio92866 and stores the service and a bound flag on that
 * activity, then asks the service to load its cache file. Disconnecting clears both fields.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class CacheServiceConnection4 implements ServiceConnection {

	final Audio92866 audio;

	CacheServiceConnection4(final Audio92866 audio) {
		this.audio = audio;
	}

	@Override
	public final void onServiceConnected(final ComponentName className,
			final IBinder binder) {
		audio.cacheService = (AudioCacheService) ((LocalBinder) binder).getService();
		audio.cacheServiceBound = true;
		audio.cacheService.requestLoad("Audio92866_cache.dat");
	}

	@Override
	public final void onServiceDisconnected(final ComponentName className) {
		audio.cacheServiceBound = false;
		audio.cacheService = null;
	}
}
