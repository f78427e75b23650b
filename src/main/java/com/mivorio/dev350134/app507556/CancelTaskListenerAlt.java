/*
 * The Audio95899 counterpart of the Audio92866 cancel listener acts on pendingTask instead of
 * loadTask. It cancels with interruption allowed, clears the task and pendingItem, then removes
 * dialog 3. With no task it does nothing.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

/**
 * Cancels the running task and removes the track info progress dialog.
 */
final class CancelTaskListenerAlt implements DialogInterface.OnCancelListener {

    final Audio95899 audio;

    CancelTaskListenerAlt(Audio95899 audio) {
        this.audio = audio;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (audio.pendingTask != null) {
            audio.pendingTask.cancel(true);
            audio.pendingTask = null;
            audio.pendingItem = null;
            audio.removeDialog(3);
        }
    }
}
