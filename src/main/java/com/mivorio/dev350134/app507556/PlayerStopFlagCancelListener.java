package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

/**
 * Cancel listener that clears dialogShowing when the dialog is cancelled.
 */
final class PlayerStopFlagCancelListener implements DialogInterface.OnCancelListener {
    final PlayerActivity audio;

    PlayerStopFlagCancelListener(final PlayerActivity audio) {
        this.audio = audio;
    }

    @Override
    public final void onCancel(final DialogInterface dialogInterface) {
        audio.dialogShowing = false;
    }
}
