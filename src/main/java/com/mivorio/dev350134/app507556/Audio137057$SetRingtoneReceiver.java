/*
 * Receives the ringtone service's success and error broadcasts for the activity; onReceive reads
 * the action but changes no state for either result.
 */
package com.mivorio.dev350134.app507556;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Audio137057$SetRingtoneReceiver extends BroadcastReceiver {
    /**
     * Activity that creates and registers this receiver in onStart.
     */
    final Audio137057 owner;

    public Audio137057$SetRingtoneReceiver(Audio137057 owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Neither result needs any handling here
        String action = intent.getAction();
        if (!"com.mivorio.dev350134.app507556.SetRingtoneService.RINGTONE_SET".equals(action)) {
            "com.mivorio.dev350134.app507556.SetRingtoneService.ERROR".equals(action);
        }
    }
}
