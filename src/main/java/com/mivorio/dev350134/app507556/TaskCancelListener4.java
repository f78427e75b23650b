/*
 * When its dialog is cancelled, it cancels the running track-info task with cancel(true), forgets
 * the task and its pending track, and removes dialog 3. With no task it does nothing.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class TaskCancelListener4 implements DialogInterface.OnCancelListener {
    final Audio132631 audio;

    TaskCancelListener4(Audio132631 audio) {
        this.audio = audio;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (this.audio.infoTask != null) {
            this.audio.infoTask.cancel(true);
            this.audio.infoTask = null;
            this.audio.pendingTrack = null;
            this.audio.removeDialog(3);
        }
    }
}
