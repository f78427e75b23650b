/*
 * Binds the activity to the cache service: on connect it takes the service from the local binder,
 * marks it bound and asks it to load the activity's cache file; on disconnect it clears both
 * fields.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class Audio111105CacheConnection implements ServiceConnection {
    final Audio132631 activity;

    Audio111105CacheConnection(Audio132631 audio111105) {
        this.activity = audio111105;
    }

    @Override
    public final void onServiceConnected(ComponentName className, IBinder service) {
        this.activity.cacheService = (AudioCacheService) ((LocalBinder) service).getService();
        this.activity.serviceBound = true;
        this.activity.cacheService.requestLoad("Audio132631_cache.dat");
    }

    @Override
    public final void onServiceDisconnected(ComponentName arg0) {
        this.activity.serviceBound = false;
        // With the reference null, the sync task's null check skips its work until the service
        // connects again.
        this.activity.cacheService = null;
    }
}
