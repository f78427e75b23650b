package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

/**
 * On cancel, stops a running refresh task and removes dialog 3; no task means no action.
 */
final class CancelTaskOnCancelListener2
    implements android.content.DialogInterface.OnCancelListener
{

	CancelTaskOnCancelListener2(AudioActivity2 audioActivity)
    {
        super();
        activity = audioActivity;
    }

    public final void onCancel(DialogInterface dialog)
    {
        if(activity.refreshTask != null)
        {
            // Cancels with interrupt allowed so blocked work may stop early.
            activity.refreshTask.cancel(true);
            AudioActivity2.access$5300(activity);
            AudioActivity2.access$5000(activity);
            activity.removeDialog(3);
        }
    }

    final AudioActivity2 activity;
}
