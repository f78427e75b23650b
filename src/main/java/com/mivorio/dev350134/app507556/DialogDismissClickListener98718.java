/*
 * Clears showingTrackInfo when the button of the dialog it is attached to is clicked, so the
 * activity no longer records the track info as showing.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class DialogDismissClickListener98718 implements DialogInterface.OnClickListener {

	DialogDismissClickListener98718(Audio132631 player) {
		this.player = player;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.player.showingTrackInfo = false;
	}

	private final Audio132631 player;
}
