/*
 * Binds the activity to the cache service: on connect it takes the service from the local binder,
 * marks it bound and asks it to load the activity's cache file; on disconnect it clears both
 * fields.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class Audio111278CacheConnection implements ServiceConnection {
    final Audio92866 activity;

    Audio111278CacheConnection(Audio92866 audio111278) {
        this.activity = audio111278;
    }

    @Override
    public final void onServiceConnected(ComponentName className, IBinder service) {
        this.activity.cacheService = (AudioCacheService) ((LocalBinder) service).getService();
        this.activity.cacheServiceBound = true;
        this.activity.cacheService.requestLoad("Audio92866_cache.dat");
    }

    @Override
    public final void onServiceDisconnected(ComponentName arg0) {
        this.activity.cacheServiceBound = false;
        // With the reference null, code that checks cacheService can tell the service is gone
        // until it connects again.
        this.activity.cacheService = null;
    }
}
