/*
 * When the dialog is cancelled, stops audio.infoTask with cancel(true), clears it and
 * audio.pendingTrack, and removes dialog 3; with no task set nothing happens, so a repeated cancel
 * is harmless.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class CacheCancelTaskListener implements DialogInterface.OnCancelListener {
    final Audio132631 audio;

    CacheCancelTaskListener(Audio132631 audio) {
        this.audio = audio;
    }

    @Override
    public final void onCancel(final DialogInterface dialog) {
        if (audio.infoTask != null) {
            audio.infoTask.cancel(true);
            audio.infoTask = null;
            audio.pendingTrack = null;
            audio.removeDialog(3);
        }
    }
}
