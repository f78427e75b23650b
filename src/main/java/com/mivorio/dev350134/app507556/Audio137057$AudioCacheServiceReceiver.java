/*
 * A broadcast receiver that keeps a reference to the activity; its onReceive body is empty, so it
 * changes no state for any broadcast it gets.
 */
package com.mivorio.dev350134.app507556;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Audio137057$AudioCacheServiceReceiver extends BroadcastReceiver {
    Audio137057 owner;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Cache broadcasts need no handling here
    }
}
