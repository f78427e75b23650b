/*
 * Clears Audio132631.showingTrackInfo when its dialog is cancelled, for example with the back key,
 * rather than closed by a button.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class LoadingCancelListener2 implements DialogInterface.OnCancelListener {
    final Audio132631 audio;

    LoadingCancelListener2(Audio132631 audio) {
        this.audio = audio;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.audio.showingTrackInfo = false;
    }
}
