/*
 * Broadcast receiver type that holds a package-visible reference to an Audio100317 activity.
 */
package com.mivorio.dev350134.app507556;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Audio100317$AudioCacheServiceReceiver extends BroadcastReceiver {

    Audio100317 activity;

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
