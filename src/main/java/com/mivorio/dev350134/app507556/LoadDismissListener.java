/*
 * Clears the activity's showingTrackInfo flag when any button of its dialog is clicked; which
 * button is ignored.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class LoadDismissListener implements DialogInterface.OnClickListener {
	final Audio92866 activity;
	
	LoadDismissListener(Audio92866 audio93735) {
		activity = audio93735;
	}
	
	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		activity.showingTrackInfo = false;
	}
}
