/*
 * Marks the track info dialog as closed when it is cancelled, by clearing trackInfoOpen.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class DialogCancelListener7 implements DialogInterface.OnCancelListener {
    final Audio95899 player;

    DialogCancelListener7(Audio95899 player) {
        this.player = player;
    }

    @Override
    public final void onCancel(DialogInterface dialoginterface) {
        player.trackInfoOpen = false;
    }
}
