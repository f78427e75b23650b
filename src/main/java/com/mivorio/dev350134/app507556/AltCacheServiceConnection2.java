package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class AltCacheServiceConnection2 implements ServiceConnection {
    final Audio95365 activity;

    AltCacheServiceConnection2(Audio95365 audio) {
        this.activity = audio;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        // Loads this activity's own cache file once the service is bound.
        this.activity.cacheService = (AudioCacheService) ((LocalBinder) service).getService();
        this.activity.cacheServiceBound = true;
        this.activity.cacheService.requestLoad("Audio95365_cache.dat");
        Audio95365.access$4800();
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        this.activity.cacheServiceBound = false;
        Audio95365.access$7800(this.activity);
        Audio95365.access$4800();
    }
}
