/*
 * Holds the audio screen's link to its cache service. On connect it stores the service, marks it
 * bound, asks it to load this screen's cache file, and calls getRepeatMode. On disconnect it
 * clears both fields and calls getRepeatMode again.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class Audio137033CacheConnection implements ServiceConnection {
	final Audio137057 audio;

	Audio137033CacheConnection(Audio137057 audio) {this.audio = audio;}

	public final void onServiceConnected(ComponentName className, IBinder service) {
        // The binder must be a LocalBinder; any other binder type throws ClassCastException here.
        LocalBinder binder = (LocalBinder) service;
        audio.cacheService = (AudioCacheService) binder.getService();
		audio.cacheServiceBound = true;
		audio.cacheService.requestLoad("Audio137033_cache.dat");
		audio.getRepeatMode();
	}

	public final void onServiceDisconnected(ComponentName arg0) {
		audio.cacheServiceBound = false;
		audio.cacheService = null;
		audio.getRepeatMode();
	}

}
