/*
 * Cancel listener that interrupts a running track-info loader and clears its lookup state and
 * dialog 3.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class CancelTaskOnCancelB implements DialogInterface.OnCancelListener {
	
	final Audio132688 activity;
	
	CancelTaskOnCancelB(Audio132688 activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		if (activity.mTrackInfoLoader != null) {
			// cancel(true) allows the loader's thread to be interrupted; nulling afterwards makes
			// a second cancel a no-op.
			activity.mTrackInfoLoader.cancel(true);
			activity.mTrackInfoLoader = null;
			activity.mGettingTrackItem = null;
			activity.removeDialog(3);
		}
	}

}
