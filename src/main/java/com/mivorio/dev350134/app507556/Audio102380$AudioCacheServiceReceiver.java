package com.mivorio.dev350134.app507556;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered nowhere in this screen; it exists only to receive cache broadcasts, which it ignores.
 */
public class Audio102380$AudioCacheServiceReceiver extends BroadcastReceiver {
    Audio102380 activity;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Cache broadcasts need no handling on this screen.
    }
}
