/*
 * When the dialog is cancelled, cancels the activity's infoTask with interruption allowed, clears
 * infoTask and pendingTrack, and removes dialog 3. If no infoTask exists, the cancel does nothing.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class CancelLoadingListener implements DialogInterface.OnCancelListener {
    final Audio132631 audio;

    CancelLoadingListener(Audio132631 audio107513) {
        this.audio = audio107513;
    }

    @Override
	public final void onCancel(DialogInterface dialog) {
        if (this.audio.infoTask != null) {
            this.audio.infoTask.cancel(true);
            this.audio.infoTask = null;
            this.audio.pendingTrack = null;
            this.audio.removeDialog(3);
        }
    }
}
