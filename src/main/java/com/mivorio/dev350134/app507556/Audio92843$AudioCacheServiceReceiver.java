/*
 * Broadcast receiver with an Audio92843 field; onReceive does nothing, so a delivered intent
 * changes no state.
 */
package com.mivorio.dev350134.app507556;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Audio92843$AudioCacheServiceReceiver extends BroadcastReceiver
{
    Audio92843 activity;

    @Override
    public void onReceive(Context context, Intent intent)
    {
    }
}
