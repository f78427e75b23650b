/*
 * Keeps the activity's link to the cache service. On connect it asks the service to load its data
 * file; on disconnect it clears the flag and redraws the list.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class CacheServiceConnection21 implements ServiceConnection {
	final Audio92843 audio;

	CacheServiceConnection21(Audio92843 a) {
		this.audio = a;
	}

	public final void onServiceConnected(ComponentName className, IBinder service) {
		LocalBinder binder = (LocalBinder) service;
		this.audio.audioCacheService = (AudioCacheService) binder.getService();
		boolean connected = true;
		this.audio.serviceConnected = connected;
		// The cache is loaded from a fixed file name, so every connect reads the same file.
		this.audio.audioCacheService.requestLoad("Audio92843_cache.dat");
		this.audio.getRepeatMode();
	}

	public final void onServiceDisconnected(ComponentName arg0) {
		this.audio.serviceConnected = false;
		// The list is redrawn here because its rows may show cache state that is no longer served.
		this.audio.refreshList(this.audio.getListView());
		this.audio.getRepeatMode();
	}
}
