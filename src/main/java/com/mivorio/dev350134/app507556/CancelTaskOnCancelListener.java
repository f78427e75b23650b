package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

/**
 * On cancel, stops a running refresh task and removes dialog 3; does nothing when no task exists.
 */
final class CancelTaskOnCancelListener
    implements android.content.DialogInterface.OnCancelListener
{

    CancelTaskOnCancelListener(AudioActivity audioActivity)
    {
        super();
        activity = audioActivity;
    }

    public final void onCancel(DialogInterface dialog)
    {
        if(activity.refreshTask != null)
        {
            // Cancels with interrupt allowed, so a blocked background call may be cut short.
            activity.refreshTask.cancel(true);
            AudioActivity.access$5300(activity);
            AudioActivity.access$5000(activity);
            activity.removeDialog(3);
        }
    }

    final AudioActivity activity;
}
