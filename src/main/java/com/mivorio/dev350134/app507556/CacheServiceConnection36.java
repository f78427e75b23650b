/*
 * Connects a cache service to the activity. On bind it sets dirty to true, and on disconnect it
 * sets dirty to false and clears the reference; getRepeatMode is called after each change.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class CacheServiceConnection36
    implements ServiceConnection
{

    final Audio95899 audio;

    CacheServiceConnection36(Audio95899 audio)
    {
        this.audio = audio;
    }

    /**
     * Stores the cache service and asks it to load entries from the fixed file
     * "Audio95899_cache.dat".
     */
    public final void onServiceConnected(ComponentName name, IBinder binder)
    {
        // The binder must be a LocalBinder whose service is an AudioCacheService, or the casts
        // throw ClassCastException.
        audio.cacheService = (AudioCacheService)((LocalBinder)binder).getService();
        audio.dirty = true;
        audio.cacheService.requestLoad("Audio95899_cache.dat");
        audio.getRepeatMode();
    }

    public final void onServiceDisconnected(ComponentName name)
    {
        audio.dirty = false;
        audio.cacheService = null;
        audio.getRepeatMode();
    }
}
