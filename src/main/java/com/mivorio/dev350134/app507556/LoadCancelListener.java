/*
 * Clears the activity's showingTrackInfo flag whenever the dialog this listener is attached to is
 * cancelled.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class LoadCancelListener implements DialogInterface.OnCancelListener {
	final Audio92866 activity;
	
	LoadCancelListener(Audio92866 audio93735) {
		activity = audio93735;
	}
	
	@Override
	public final void onCancel(DialogInterface dialogInterface) {
		activity.showingTrackInfo = false;
	}
}
