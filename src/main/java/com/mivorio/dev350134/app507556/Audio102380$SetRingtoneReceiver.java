/*
 * Listens for the ringtone service's result broadcasts while the audio screen is started; its
 * handler only compares the action string and changes no state.
 */
package com.mivorio.dev350134.app507556;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Audio102380$SetRingtoneReceiver extends BroadcastReceiver {
    final Audio102380 activity;

    public Audio102380$SetRingtoneReceiver(Audio102380 activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (!"com.mivorio.dev350134.app507556.SetRingtoneService.RINGTONE_SET".equals(action)) {
            "com.mivorio.dev350134.app507556.SetRingtoneService.ERROR".equals(action);
        }
    }
}
