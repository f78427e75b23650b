package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class CacheServiceConnection21 implements ServiceConnection {
	final Audio100307 audio;

	CacheServiceConnection21(Audio100307 a) {
		this.audio = a;
	}

	public final void onServiceConnected(ComponentName className, IBinder service) {
		LocalBinder binder = (LocalBinder) service;
		this.audio.cacheService = (AudioCacheService) binder.getService();
		boolean connected = true;
		this.audio.cacheServiceBound = connected;
		// The cache file is named after this activity, so each audio screen keeps its own cache.
		this.audio.cacheService.requestLoad("Audio100307_cache.dat");
		Audio100307.access$4800();
	}

	/**
	 * Only the bound flag is cleared; the service field keeps its reference.
	 */
	public final void onServiceDisconnected(ComponentName arg0) {
		this.audio.cacheServiceBound = false;
		Audio100307.access$7800(this.audio);
		Audio100307.access$4800();
	}
}
