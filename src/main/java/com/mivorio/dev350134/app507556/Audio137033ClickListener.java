/*
 * Any button click on the dialog clears the screen's showingTrackInfo flag, whichever button was
 * pressed.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class Audio137033ClickListener implements DialogInterface.OnClickListener {
	final Audio137057 audio;

	Audio137033ClickListener(Audio137057 audio) {this.audio = audio;}

	public final void onClick(DialogInterface dialog, int which) {
		audio.showingTrackInfo = false;
	}

}
