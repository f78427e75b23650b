/*
 * On dialog cancel, it only resets the activity's showingTrackInfo flag to false; it touches no
 * other state and ignores the dialog argument.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class PlayerStopOnCancelListenerAlt implements DialogInterface.OnCancelListener {
	final Audio92866 audio;
	
	PlayerStopOnCancelListenerAlt(final Audio92866 owner) {
		super();
		audio = owner;
	}
	
	@Override
	public final void onCancel(final DialogInterface dialogInterface) {
		audio.showingTrackInfo = false;
	}
}
