/*
 * On dialog cancel, stops a running track-info loader and clears the lookup state it left on the
 * activity.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class CancelTaskOnCancel implements DialogInterface.OnCancelListener {

	final Audio132688 activity;
	CancelTaskOnCancel(Audio132688 activity) {
		this.activity = activity;
	}


	@Override
	public final void onCancel(DialogInterface dialog) {
		// With no loader set, as after AudioInfoCallback has run, the cancel changes nothing.
		if (activity.mTrackInfoLoader != null) {
			activity.mTrackInfoLoader.cancel(true);
			activity.mTrackInfoLoader = null;
			activity.mGettingTrackItem = null;
			activity.removeDialog(3);
		}
	}

}
