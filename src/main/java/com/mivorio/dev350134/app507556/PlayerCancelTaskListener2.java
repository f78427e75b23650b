/*
 * When the dialog is cancelled, interrupts audio.pendingTask with cancel(true), forgets it and
 * audio.pendingItem, and removes dialog 3; with no task pending it does nothing.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class PlayerCancelTaskListener2 implements DialogInterface.OnCancelListener {
    final Audio95899 audio;

    PlayerCancelTaskListener2(final Audio95899 audio) {
        this.audio = audio;
    }

    @Override
    public final void onCancel(final DialogInterface dialog) {
        if (audio.pendingTask != null) {
            audio.pendingTask.cancel(true);
            audio.pendingTask = null;
            audio.pendingItem = null;
            audio.removeDialog(3);
        }
    }
}
