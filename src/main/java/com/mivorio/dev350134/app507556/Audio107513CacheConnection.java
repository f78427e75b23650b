/*
 * Binds the activity to its cache service. On connect it casts the binder to LocalBinder, stores
 * the AudioCacheService, sets serviceBound and requests a load of Audio132631_cache.dat. On
 * disconnect it undoes both fields, and each callback ends with a getRepeatMode call on the
 * activity.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class Audio107513CacheConnection implements ServiceConnection {
    final Audio132631 audio;

    Audio107513CacheConnection(Audio132631 audio107513) {
        this.audio = audio107513;
    }

    @Override
    public final void onServiceConnected(ComponentName className, IBinder iBinder) {
        // The cast throws ClassCastException if the binder is not a LocalBinder or its service is
        // not an AudioCacheService.
        this.audio.cacheService = (AudioCacheService) ((LocalBinder) iBinder).getService();
        this.audio.serviceBound = true;
        this.audio.cacheService.requestLoad("Audio132631_cache.dat");
        this.audio.getRepeatMode();
    }

    @Override
    public final void onServiceDisconnected(ComponentName className) {
        // The bound flag is cleared and cacheService is dropped.
        this.audio.serviceBound = false;
        this.audio.cacheService = null;
        this.audio.getRepeatMode();
    }
}
