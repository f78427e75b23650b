package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

/**
 * Cancelling the dialog stops the running track-info task and resets its loader state.
 */
final class CacheCancelTaskListener implements DialogInterface.OnCancelListener {
    final AudioActivity audio;

    CacheCancelTaskListener(AudioActivity audio) {
        this.audio = audio;
    }

    @Override
    public final void onCancel(final DialogInterface dialog) {
        // With no task running, cancelling does nothing, and dialog 3 is left to the dialog
        // itself.
        if (audio.syncTask != null) {
            audio.syncTask.cancel(true);
            audio.resetTrackInfoLoader();
            audio.clearTrackInfoTask();
            audio.removeDialog(3);
        }
    }
}
