/*
 * On dialog cancel, interrupts any pending track-info task, clears the pending task and item, and
 * removes dialog 3. With no pending task, it does nothing.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class Audio137033CancelListener implements DialogInterface.OnCancelListener {
	final Audio137057 audio;

	Audio137033CancelListener(Audio137057 audio) {this.audio = audio;}

	public final void onCancel(DialogInterface dialog) {
		if (audio.pendingTask != null) {
			audio.pendingTask.cancel(true);
			audio.pendingTask = null;
			audio.pendingItem = null;
			audio.removeDialog(3);
		}
	}

}
