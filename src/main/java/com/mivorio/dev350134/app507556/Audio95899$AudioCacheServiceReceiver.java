/*
 * Broadcast receiver type that carries a package-visible Audio95899 field named activity.
 */
package com.mivorio.dev350134.app507556;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Audio95899$AudioCacheServiceReceiver extends BroadcastReceiver
{
    Audio95899 activity;

    @Override
    public void onReceive(Context context, Intent intent)
    {
    }
}
