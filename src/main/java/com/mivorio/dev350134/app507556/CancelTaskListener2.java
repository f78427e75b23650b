/*
 * On dialog cancellation while a load runs, it cancels loadTask with interruption allowed, clears
 * loadTask and pendingItem, and removes dialog 3. With no task it does nothing.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

/**
 * Cancels the running task and removes the track info progress dialog.
 */
final class CancelTaskListener2 implements DialogInterface.OnCancelListener {

    final Audio92866 audio;

    CancelTaskListener2(Audio92866 audio) {
        this.audio = audio;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (audio.loadTask != null) {
            audio.loadTask.cancel(true);
            audio.loadTask = null;
            audio.pendingItem = null;
            audio.removeDialog(3);
        }
    }
}
