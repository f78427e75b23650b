/*
 * Clears audio.trackInfoOpen when the dialog is cancelled, undoing the flag the runnables set
 * before showDialog(2).
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class PlayerStopFlagCancelListener implements DialogInterface.OnCancelListener {
    final Audio95899 audio;

    PlayerStopFlagCancelListener(final Audio95899 audio) {
        this.audio = audio;
    }

    @Override
    public final void onCancel(final DialogInterface dialogInterface) {
        audio.trackInfoOpen = false;
    }
}
