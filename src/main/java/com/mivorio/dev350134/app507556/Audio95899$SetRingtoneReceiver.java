/*
 * Receives the two SetRingtoneService result actions, ringtone set and error, for the Audio95899
 * screen, which registers it in onStart and unregisters it in onStop.
 */
package com.mivorio.dev350134.app507556;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Audio95899$SetRingtoneReceiver extends BroadcastReceiver
{
    final Audio95899 activity;

    public Audio95899$SetRingtoneReceiver(Audio95899 activity)
    {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // A null action matches neither branch, since equals is called on the constant string.
        String action = intent.getAction();

        if ("com.mivorio.dev350134.app507556.SetRingtoneService.RINGTONE_SET".equals(action))
        {
        }
        else if ("com.mivorio.dev350134.app507556.SetRingtoneService.ERROR".equals(action))
        {
        }
    }
}
