/*
 * Receives the ringtone service's result broadcasts for Audio100317, which registers it in onStart
 * for the RINGTONE_SET and ERROR actions and unregisters it in onStop; it compares the action but
 * changes no activity state.
 */
package com.mivorio.dev350134.app507556;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Audio100317$SetRingtoneReceiver extends BroadcastReceiver
{

    final Audio100317 activity;

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String s = intent.getAction();
        if(!"com.mivorio.dev350134.app507556.SetRingtoneService.RINGTONE_SET".equals(s))
            "com.mivorio.dev350134.app507556.SetRingtoneService.ERROR".equals(s);
    }

    public Audio100317$SetRingtoneReceiver(Audio100317 audio100317)
    {
        activity = audio100317;
    }
}
