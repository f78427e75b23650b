package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

/**
 * On cancel, stops the running load task and resets the track dialog state.
 */
final class CancelTaskOnCancelListenerAlt implements DialogInterface.OnCancelListener {
    final Audio95155 audio;

    CancelTaskOnCancelListenerAlt(Audio95155 audio) {
        this.audio = audio;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Does nothing when no task exists, so cancelling dialog 3 leaves it in place.
        if (audio.loadTask != null) {
            // Passing true lets the running background thread be interrupted.
            audio.loadTask.cancel(true);
            Audio95155.resetTrackDialog(audio);
            Audio95155.clearTrackState(audio);
            audio.removeDialog(3);
        }
    }
}
