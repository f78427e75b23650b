package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

/**
 * Cancelling the loading dialog interrupts the load task and resets its state. Nothing happens
 * when no task exists.
 */
final class CancelTaskDialogListener3 implements DialogInterface.OnCancelListener {
    final PlayerScreen player;

    CancelTaskDialogListener3(PlayerScreen player) {
        this.player = player;
    }

    @Override
    public final void onCancel(DialogInterface dialoginterface) {
        if(player.loadTask != null)
        {
            player.loadTask.cancel(true);
            com.mivorio.dev350134.app507556.PlayerScreen.clearLoadState(player);
            com.mivorio.dev350134.app507556.PlayerScreen.clearTrackInfo(player);
            player.removeDialog(3);
        }
    }
}
