/*
 * Pressing any dialog button resets showingTrackInfo to false on the activity, whichever button
 * index is passed; it touches nothing else.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class PlayerStopOnClickListenerAlt implements DialogInterface.OnClickListener {
	final Audio92866 audio;
	
	PlayerStopOnClickListenerAlt(final Audio92866 owner) {
		super();
		audio = owner;
	}
	
	@Override
	public final void onClick(final DialogInterface dialogInterface, final int key) {
		audio.showingTrackInfo = false;
	}
}
