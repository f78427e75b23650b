/*
 * Matches the ringtone service's success and error broadcasts and makes no change for either. The
 * activity registers it in onStart and unregisters it in onStop, so it only receives them while
 * the screen is started.
 */
package com.mivorio.dev350134.app507556;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Audio102455$SetRingtoneReceiver extends BroadcastReceiver {
    final Audio102455 activity;

    public Audio102455$SetRingtoneReceiver(Audio102455 audio102455) {
        activity = audio102455;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.mivorio.dev350134.app507556.SetRingtoneService.RINGTONE_SET".equals(action)) {
        } else if ("com.mivorio.dev350134.app507556.SetRingtoneService.ERROR".equals(action)) {
        }
    }
}
