package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

/**
 * Clears dialogShowing when a dialog button is clicked.
 */
final class ResetFlagOnClickListener2
    implements android.content.DialogInterface.OnClickListener
{

	ResetFlagOnClickListener2(AudioActivity2 audioActivity)
    {
        super();
        activity = audioActivity;
    }

    public final void onClick(DialogInterface dialog, int i)
    {
        activity.dialogShowing = false;
    }

    final AudioActivity2 activity;
}
