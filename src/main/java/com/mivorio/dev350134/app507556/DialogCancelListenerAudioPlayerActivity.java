/*
 * Clears trackInfoOpen when the dialog is cancelled, so the activity stops treating track info as
 * open.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class DialogCancelListenerAudioPlayerActivity implements DialogInterface.OnCancelListener {

    final Audio95899 activity;
    
    DialogCancelListenerAudioPlayerActivity(Audio95899 activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        activity.trackInfoOpen = false;
    }
}
