/*
 * Cancelling the dialog clears showingTrackInfo on the activity, so track info is no longer
 * recorded as showing; nothing else changes.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class PlayerStopOnCancelListener implements DialogInterface.OnCancelListener {
	final Audio92866 audio;
	
	PlayerStopOnCancelListener(final Audio92866 owner) {
		super();
		audio = owner;
	}
	
	@Override
	public final void onCancel(final DialogInterface dialogInterface) {
		audio.showingTrackInfo = false;
	}
}
