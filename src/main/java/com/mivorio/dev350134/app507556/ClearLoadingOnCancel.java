/*
 * On dialog cancel, lowers mShowingTrackInfo, the flag raised just before dialog 2 is shown.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class ClearLoadingOnCancel implements DialogInterface.OnCancelListener {

	final Audio132688 activity;
	ClearLoadingOnCancel(Audio132688 activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		activity.mShowingTrackInfo = false;
	}

}
