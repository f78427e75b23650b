package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

/**
 * Cancelling the progress dialog interrupts the running load and drops it; with no task running
 * nothing happens.
 */
final class CancelTaskListener4 implements DialogInterface.OnCancelListener {

    final PlayerActivityB audio;

    CancelTaskListener4(PlayerActivityB playeractivityb) {
        audio = playeractivityb;
    }

    public final void onCancel(DialogInterface dialoginterface) {
        if(audio.loadTask != null) {
            audio.loadTask.cancel(true);
            audio.clearLoadTask();
            audio.setInfoFromLoadTask();
            audio.removeDialog(3);
        }
    }
}
