/*
 * Cancel listener that sets mShowingTrackInfo to false, undoing the flag raised when dialog 2
 * opens.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class ClearLoadingOnCancelB implements DialogInterface.OnCancelListener {
	final Audio132688 activity;

	ClearLoadingOnCancelB(Audio132688 activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		activity.mShowingTrackInfo = false;
	}

}
