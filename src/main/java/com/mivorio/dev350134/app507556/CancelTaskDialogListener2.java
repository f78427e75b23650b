package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

/**
 * Cancelling the progress dialog stops the running cache sync task.
 */
final class CancelTaskDialogListener2 implements DialogInterface.OnCancelListener {

    final AudioPlayerActivity activity;
    
    CancelTaskDialogListener2(AudioPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // With no task there is nothing to cancel, and the dialog is left as it is.
        if ( activity.cacheSyncTask != null ) {
            activity.cacheSyncTask.cancel( true );
            AudioPlayerActivity.access$5300( activity );
            AudioPlayerActivity.access$5000( activity );
            activity.removeDialog( 3 );
        }
    }
}
