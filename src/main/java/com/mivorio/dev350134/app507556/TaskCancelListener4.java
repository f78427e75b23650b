package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

/**
 * Cancels the running cache task and resets views, info and dialog 3; does nothing when no task is
 * set.
 */
final class TaskCancelListener4 implements DialogInterface.OnCancelListener {
    final AudioActivity audio;

    TaskCancelListener4(AudioActivity audio) {
        this.audio = audio;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (this.audio.cacheTask != null) {
            // The true argument lets the running work be interrupted.
            this.audio.cacheTask.cancel(true);
            AudioActivity.resetPlaybackViews(this.audio);
            AudioActivity.resetTrackInfo(this.audio);
            this.audio.removeDialog(3);
        }
    }
}
