package com.mivorio.dev350134.app507556;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Receives notifications from {@link SetRingtoneService}. */
public class Audio76131$SetRingtoneReceiver extends BroadcastReceiver
{
	final Audio76131 activity;
	
	/** Creates a receiver that responds to intent notifications from the <code>SetRingtoneService</code>. */
	public Audio76131$SetRingtoneReceiver(Audio76131 activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		final String action = intent.getAction();
		// Neither action has any effect in this receiver.
		if (!"com.mivorio.dev350134.app507556.SetRingtoneService.RINGTONE_SET".equals(action)) {
			"com.mivorio.dev350134.app507556.SetRingtoneService.ERROR".equals(action);
		}
	}
}
