package com.mivorio.dev350134.app507556;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered for results from SetRingtoneService, but both actions are currently ignored.
 */
public class Audio98723$SetRingtoneReceiver extends BroadcastReceiver {

	final Audio98723 audio;

	public Audio98723$SetRingtoneReceiver(Audio98723 audio) {
		super();
		this.audio = audio;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("com.mivorio.dev350134.app507556.SetRingtoneService.RINGTONE_SET".equals(action)) {
			// Nothing to do once the sound has been set.
		} else if ("com.mivorio.dev350134.app507556.SetRingtoneService.ERROR".equals(action)) {
			// Errors are not reported here.
		}
	}

}
