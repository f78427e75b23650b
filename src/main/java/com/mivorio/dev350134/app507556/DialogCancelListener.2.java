package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

/**
 * Clears the dialog-visible flag when the dialog is cancelled.
 */
final class DialogCancelListener implements DialogInterface.OnCancelListener {

    final AudioPlayerActivity activity;
    
    DialogCancelListener(AudioPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        activity.dialogVisible = false;
    }
}
