package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

/**
 * Clears the activity's dialogShowing flag when a dialog button is clicked.
 */
final class ResetFlagOnClickListenerAudioActivity
    implements android.content.DialogInterface.OnClickListener
{

    ResetFlagOnClickListenerAudioActivity(AudioActivity audioActivity)
    {
        super();
        activity = audioActivity;
    }

    public final void onClick(DialogInterface dialog, int i)
    {
        activity.dialogShowing = false;
    }

    final AudioActivity activity;
}
