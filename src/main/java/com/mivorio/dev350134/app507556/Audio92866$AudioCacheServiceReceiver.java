/*
 * Broadcast receiver holding an activity reference in a package field; its onReceive only copies
 * that reference into a local and changes no state.
 */
package com.mivorio.dev350134.app507556;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Audio92866$AudioCacheServiceReceiver extends BroadcastReceiver {
    Audio92866 activity;

    @Override
    public void onReceive(Context context, Intent intent) {
        Audio92866 audio = activity;
    }
}
