package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

/**
 * Clears dialogShowing when a dialog is cancelled.
 */
final class ResetFlagOnCancelListener2
    implements android.content.DialogInterface.OnCancelListener
{

    ResetFlagOnCancelListener2(AudioActivity2 audioActivity)
    {
        super();
        activity = audioActivity;
    }

    public final void onCancel(DialogInterface dialog)
    {
        activity.dialogShowing = false;
    }

    final AudioActivity2 activity;
}
