/*
 * A broadcast receiver that keeps a reference to the audio screen and does nothing with any
 * broadcast it receives.
 */
package com.mivorio.dev350134.app507556;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Audio102455$AudioCacheServiceReceiver extends BroadcastReceiver {
    Audio102455 activity;

    @Override
    public void onReceive(Context context, Intent intent) {}
}
