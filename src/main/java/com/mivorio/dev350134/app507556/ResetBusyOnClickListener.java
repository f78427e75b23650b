package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

/**
 * Resets the showingTrackInfo flag when the user clicks a button on the info dialog.
 */
final class ResetBusyOnClickListener implements DialogInterface.OnClickListener {
	final Audio137057 owner;

	ResetBusyOnClickListener(Audio137057 owner) {
		this.owner = owner;
	}

	/**
	 * Runs for every button, whatever its index, so any button press frees the showingTrackInfo
	 * flag.
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		owner.showingTrackInfo = false;
	}
}
