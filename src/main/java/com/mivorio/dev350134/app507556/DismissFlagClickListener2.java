/*
 * When any dialog button is clicked, whatever its which value, clears the activity's
 * showingTrackInfo flag, which the track info callbacks set.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class DismissFlagClickListener2 implements DialogInterface.OnClickListener {
    final Audio132631 audio;

    DismissFlagClickListener2(Audio132631 audio107514) {
        this.audio = audio107514;
    }

    @Override
	public final void onClick(DialogInterface dialog, int which) {
        this.audio.showingTrackInfo = false;
    }
}
