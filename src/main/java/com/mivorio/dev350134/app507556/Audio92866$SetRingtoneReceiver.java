/*
 * Listens for the ringtone service's success and error broadcasts on behalf of the activity; it
 * tells the two actions apart, but both branches are empty, so receiving either changes nothing.
 */
package com.mivorio.dev350134.app507556;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Audio92866$SetRingtoneReceiver extends BroadcastReceiver {
    final Audio92866 activity;

    public Audio92866$SetRingtoneReceiver(Audio92866 activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.mivorio.dev350134.app507556.SetRingtoneService.RINGTONE_SET".equals(action)) {

        }
        else if ("com.mivorio.dev350134.app507556.SetRingtoneService.ERROR".equals(action)) {

        }
    }
}
