/*
 * Listens for the ringtone service's success and error broadcasts, which the activity registers in
 * onStart and unregisters in onStop; both actions are matched but handled with no effect.
 */
package com.mivorio.dev350134.app507556;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Audio96553$SetRingtoneReceiver extends BroadcastReceiver
{

    final Audio96553 activity;

    public Audio96553$SetRingtoneReceiver(Audio96553 activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {

        String action = intent.getAction();
        if ("com.mivorio.dev350134.app507556.SetRingtoneService.RINGTONE_SET".equals(action))
        {
        }
        else if ("com.mivorio.dev350134.app507556.SetRingtoneService.ERROR".equals(action))
        {
        }
    }
}
