/*
 * Cancelling the dialog aborts the running load task with interruption allowed, forgets the
 * pending item and removes dialog 3.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class CancelTaskListener4 implements DialogInterface.OnCancelListener {

    final Audio98723 audio;

    CancelTaskListener4(Audio98723 playeractivityb) {
        audio = playeractivityb;
    }

    public final void onCancel(DialogInterface dialoginterface) {
        // With no task running, cancel does nothing and dialog 3 is not removed here.
        if(audio.loadTask != null) {
            audio.loadTask.cancel(true);
            audio.loadTask = null;
            audio.pendingItem = null;
            audio.removeDialog(3);
        }
    }
}
