package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

/**
 * Clears infoDialogShowing when the button is pressed, matching what the cancel listener does.
 */
final class DialogDismissClickListener implements DialogInterface.OnClickListener {

	DialogDismissClickListener(Audio98718 player) {
		this.player = player;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.player.infoDialogShowing = false;
	}

	private final Audio98718 player;
}
