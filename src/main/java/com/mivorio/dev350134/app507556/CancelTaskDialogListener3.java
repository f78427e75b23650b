/*
 * When the progress dialog is cancelled, cancels the screen's pending lookup task and clears its
 * state.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class CancelTaskDialogListener3 implements DialogInterface.OnCancelListener {
    final Audio95899 player;

    CancelTaskDialogListener3(Audio95899 player) {
        this.player = player;
    }

    @Override
    public final void onCancel(DialogInterface dialoginterface) {
        // If no task is pending nothing happens, including removal of dialog 3.
        if(player.pendingTask != null)
        {
            player.pendingTask.cancel(true);
            player.pendingTask = null;
            player.pendingItem = null;
            player.removeDialog(3);
        }
    }
}
