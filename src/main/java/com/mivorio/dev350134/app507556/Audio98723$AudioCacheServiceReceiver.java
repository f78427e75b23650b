/*
 * Broadcast receiver that holds an Audio98723 reference in a package-visible field, while its
 * onReceive ignores every broadcast it is given.
 */
package com.mivorio.dev350134.app507556;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Audio98723$AudioCacheServiceReceiver extends BroadcastReceiver {

	Audio98723 audio;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// Cache broadcasts need no handling here.
	}

}
