package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

/**
 * Cancels the running task and removes the track info progress dialog.
 */
final class CancelTaskListener2 implements DialogInterface.OnCancelListener {

    final Audio95365 audio;

    CancelTaskListener2(Audio95365 audio) {
        this.audio = audio;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (audio.cacheSyncTask != null) {
            // Cancelling with interrupt makes the loop in doInBackground stop at its next
            // isCancelled check.
            audio.cacheSyncTask.cancel(true);
            audio.startBlink();
            audio.stopBlink();
            audio.removeDialog(3);
        }
    }
}
