package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

/**
 * Clears the activity's dialogShowing flag when a dialog button is clicked.
 */
final class ResetFlagOnClickListener
    implements android.content.DialogInterface.OnClickListener
{

    ResetFlagOnClickListener(AudioActivity audioActivity)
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
