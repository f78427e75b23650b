package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Binds the cache service and loads its saved state from the named file.
 */
final class CacheServiceConnection33 implements ServiceConnection {
    final AudioActivity2 audio;

    CacheServiceConnection33(AudioActivity2 audio) {
        this.audio = audio;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        this.audio.cacheService = (AudioCacheService) ((LocalBinder) service).getService();
        this.audio.cacheBound = true;
        this.audio.cacheService.requestLoad("Audio137933_cache.dat");
        // The playlist is resynced on both connect and disconnect so the view reflects cache
        // availability.
        AudioActivity2.syncPlaylist();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        this.audio.cacheBound = false;
        AudioActivity2.onCacheDisconnected(this.audio);
        AudioActivity2.syncPlaylist();
    }
}
