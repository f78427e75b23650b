/*
 * Marks the track info dialog as closed when its button is clicked, whichever button it is.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class DialogClickListener5 implements DialogInterface.OnClickListener {
    final Audio95899 player;

    DialogClickListener5(Audio95899 player) {
        this.player = player;
    }


    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        player.trackInfoOpen = false;
    }
}
