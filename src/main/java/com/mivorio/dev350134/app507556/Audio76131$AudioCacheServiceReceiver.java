/*
 * Receives cache service broadcasts but does nothing in onReceive, so they change nothing in the
 * activity.
 */
package com.mivorio.dev350134.app507556;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Receives notifications from {@link AudioCacheService}. */
public class Audio76131$AudioCacheServiceReceiver extends BroadcastReceiver
{
	Audio76131 activity;
	
	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
