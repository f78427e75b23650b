package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

/**
 * On cancel, stops the running load task and resets the track dialog state.
 */
final class CancelTaskOnCancelListener implements DialogInterface.OnCancelListener {
    final Audio95154 audio;

    CancelTaskOnCancelListener(Audio95154 audio) {
        this.audio = audio;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Does nothing when no task exists, so cancelling dialog 3 leaves it in place.
        if (audio.loadTask != null) {
            // Passing true lets the running background thread be interrupted.
            audio.loadTask.cancel(true);
            Audio95154.resetTrackDialog(audio);
            Audio95154.clearTrackState(audio);
            audio.removeDialog(3);
        }
    }
}
