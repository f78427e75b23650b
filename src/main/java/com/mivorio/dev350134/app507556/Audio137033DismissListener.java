/*
 * Listens for dialog cancellation and then clears the screen's showingTrackInfo flag; plain
 * dismissals do not reach it.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class Audio137033DismissListener implements DialogInterface.OnCancelListener {
	final Audio137057 audio;

	Audio137033DismissListener(Audio137057 audio) {this.audio = audio;}

	public final void onCancel(DialogInterface dialogInterface) {
		audio.showingTrackInfo = false;
	}

}
