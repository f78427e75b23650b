package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class CacheServiceConnection11 implements ServiceConnection {
    final Audio95159 activity;

    CacheServiceConnection11(Audio95159 audio) {
        this.activity = audio;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        // Cache entries are loaded from a file named for this activity, so each activity keeps its
        // own cache file.
        this.activity.cacheService = (AudioCacheService) ((LocalBinder) service).getService();
        this.activity.cacheServiceBound = true;
        this.activity.cacheService.requestLoad("Audio95159_cache.dat");
        Audio95159.access$4800();
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        this.activity.cacheServiceBound = false;
        Audio95159.access$7800(this.activity);
        Audio95159.access$4800();
    }
}
