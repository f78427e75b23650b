/*
 * Keeps the activity linked to the cache service. On connect it stores the service taken from the
 * binder, marks a refresh as pending and asks the service to load the activity's own cache file.
 * On disconnect it clears both. Each path ends by calling getRepeatMode.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class AltCacheServiceConnection5 implements ServiceConnection {
    final Audio132688 activity;

    AltCacheServiceConnection5(Audio132688 activity) {
        this.activity = activity;
    }

    @Override
    public final void onServiceConnected(ComponentName className, IBinder service) {
        // The binder must be a LocalBinder, or this cast throws a ClassCastException.
        LocalBinder binder = (LocalBinder)service;
        this.activity.mAudioCacheService = (AudioCacheService)binder.getService();
        this.activity.mPendingRefresh = true;
        this.activity.mAudioCacheService.requestLoad("Audio132688_cache.dat");
        this.activity.getRepeatMode();
    }

    @Override
    public final void onServiceDisconnected(ComponentName className) {
        this.activity.mPendingRefresh = false;
        this.activity.mAudioCacheService = null;
        this.activity.getRepeatMode();
    }
}
