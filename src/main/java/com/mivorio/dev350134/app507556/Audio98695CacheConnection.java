package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class Audio98695CacheConnection
        implements ServiceConnection
{
    final Audio98695 activity;

    Audio98695CacheConnection(Audio98695 audio)
    {
        activity = audio;
    }

    /**
     * Sets serviceConnecting and loads this screen's own cache file; each screen's file name
     * includes its own name.
     */
    public final void onServiceConnected(ComponentName componentname, IBinder ibinder)
    {
        AudioCacheService audiocacheservice = (AudioCacheService)((LocalBinder)ibinder).getService();
        activity.cacheService = audiocacheservice;
        activity.serviceConnecting = true;
        activity.cacheService.requestLoad("Audio98695_cache.dat");
        Audio98695.getCurrentMode();
    }

    /**
     * On loss of the connection, the flag is cleared and the cached state is reset so no stale
     * entries remain.
     */
    public final void onServiceDisconnected(ComponentName componentname)
    {
        activity.serviceConnecting = false;
        Audio98695.resetCacheState(activity);
        Audio98695.getCurrentMode();
    }
}
