/*
 * Clears audio.trackInfoOpen whichever dialog button is clicked; cancelling is handled by
 * PlayerStopFlagCancelListener.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class PlayerStopFlagClickListener implements DialogInterface.OnClickListener {
    final Audio95899 audio;

    PlayerStopFlagClickListener(final Audio95899 audio) {
        this.audio = audio;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        audio.trackInfoOpen = false;
    }
}
