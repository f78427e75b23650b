/*
 * Receiver that the activity registers in onStart for the ringtone service's RINGTONE_SET and
 * ERROR broadcasts and unregisters in onStop; onReceive reads the action and compares it with
 * those names but changes no state.
 */
package com.mivorio.dev350134.app507556;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Audio92843$SetRingtoneReceiver extends BroadcastReceiver {
    final Audio92843 activity;

    public Audio92843$SetRingtoneReceiver(Audio92843 audio92843) {
        super();
        this.activity = audio92843;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        if (!"com.mivorio.dev350134.app507556.SetRingtoneService.RINGTONE_SET".equals(action)) {
            "com.mivorio.dev350134.app507556.SetRingtoneService.ERROR".equals(action);
        }
    }
}
