/*
 * Any button press on the dialog clears the activity's showingTrackInfo flag; the button index
 * passed in is ignored entirely.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class PlayerStopOnClickListener implements DialogInterface.OnClickListener {
	final Audio92866 audio;
	
	PlayerStopOnClickListener(final Audio92866 owner) {
		super();
		audio = owner;
	}
	
	@Override
	public final void onClick(final DialogInterface dialogInterface, final int key) {
		audio.showingTrackInfo = false;
	}
}
