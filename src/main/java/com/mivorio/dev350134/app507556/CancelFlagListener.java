/*
 * Clears showingTrackInfo when its dialog is cancelled, so the activity stops treating the track
 * info as shown.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class CancelFlagListener implements DialogInterface.OnCancelListener {

	final Audio137057 activity;

	CancelFlagListener(Audio137057 activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.showingTrackInfo = false;
	}
	
}
