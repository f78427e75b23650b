/*
 * Receiver that the activity registers in onStart for the ringtone service's RINGTONE_SET and
 * ERROR broadcasts. onReceive compares the incoming action with those two names and changes no
 * activity or view state.
 */
package com.mivorio.dev350134.app507556;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Audio96528$SetRingtoneReceiver extends
        BroadcastReceiver {
    final Audio96528 activity;

    public Audio96528$SetRingtoneReceiver(
            final Audio96528 activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(final Context context,
                          final Intent intent) {
        final String action = intent.getAction();

        if (!"com.mivorio.dev350134.app507556.SetRingtoneService.RINGTONE_SET"
                .equals(action)) {
            "com.mivorio.dev350134.app507556.SetRingtoneService.ERROR"
                    .equals(action);
        }
    }
}
