package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

/**
 * Clears the activity's dialogShowing flag when a dialog is cancelled.
 */
final class ResetFlagOnCancelListenerAudioActivity
    implements android.content.DialogInterface.OnCancelListener
{

    ResetFlagOnCancelListenerAudioActivity(AudioActivity audioActivity)
    {
        super();
        activity = audioActivity;
    }

    public final void onCancel(DialogInterface dialog)
    {
        activity.dialogShowing = false;
    }

    final AudioActivity activity;
}
