/*
 * A broadcast receiver tied to the audio activity through its activity field; its onReceive leaves
 * every intent unhandled.
 */
package com.mivorio.dev350134.app507556;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Audio96553$AudioCacheServiceReceiver extends BroadcastReceiver
{

    Audio96553 activity;

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Cache broadcasts need no handling here.
    }
}
