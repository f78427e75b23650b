package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

/**
 * Cancelling dialog 3 interrupts the running track info task and resets its state.
 */
final class PrimaryTrackInfoTaskCancelListener implements DialogInterface.OnCancelListener {
    final Audio76101 owner;

    PrimaryTrackInfoTaskCancelListener(Audio76101 owner) {
        this.owner = owner;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        boolean stopTask = owner.trackInfoTask != null;

        if (stopTask) {
            owner.trackInfoTask.cancel(true);
        }

        // Cleanup runs only if a task existed, so a cancel without a task changes nothing.
        if (stopTask) {
            Audio76101.updateTrackInfoViews(owner);
            Audio76101.resetTrackInfoState(owner);
            owner.removeDialog(3);
        }
    }
}
