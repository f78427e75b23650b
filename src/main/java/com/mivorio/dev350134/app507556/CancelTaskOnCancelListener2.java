/*
 * On dialog cancel, this stops Audio92866's loadTask with cancel(true), drops the loadTask and
 * pendingItem references and removes dialog 3. Nothing happens when no load task is pending.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class CancelTaskOnCancelListener2
    implements android.content.DialogInterface.OnCancelListener
{

	CancelTaskOnCancelListener2(Audio92866 audioActivity)
    {
        super();
        activity = audioActivity;
    }

    public final void onCancel(DialogInterface dialog)
    {
        if(activity.loadTask != null)
        {
            activity.loadTask.cancel(true);
            activity.loadTask = null;
            activity.pendingItem = null;
            activity.removeDialog(3);
        }
    }

    final Audio92866 activity;
}
