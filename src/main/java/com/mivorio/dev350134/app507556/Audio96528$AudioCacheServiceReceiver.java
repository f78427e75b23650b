/*
 * A broadcast receiver attached to the audio activity; each onReceive call only reads the static
 * cache debug flag and changes no state.
 */
package com.mivorio.dev350134.app507556;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Audio96528$AudioCacheServiceReceiver extends
        BroadcastReceiver {
    Audio96528
            activity;

    @Override
    public void onReceive(Context context,
                          Intent intent) {
        Audio96528.isCacheDebugEnabled();
    }
}
