package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

/**
 * Click listener: every button press clears dialogShowing, whichever was pressed.
 */
final class PlayerStopFlagClickListener implements DialogInterface.OnClickListener {
    final PlayerActivity audio;

    PlayerStopFlagClickListener(final PlayerActivity audio) {
        this.audio = audio;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        audio.dialogShowing = false;
    }
}
