/*
 * Any button in the track info dialog clears showingTrackInfo, whichever button was pressed.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class DialogClickListener8 implements DialogInterface.OnClickListener {
	final Audio92843 audio;

	DialogClickListener8(Audio92843 a) {
		this.audio = a;
	}

	public final void onClick(DialogInterface dialog, int which) {
		this.audio.showingTrackInfo = false;
	}
}
