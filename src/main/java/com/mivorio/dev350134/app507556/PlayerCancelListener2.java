/*
 * On dialog cancel, this cancels the activity's load task with interruption, forgets the task and
 * its pending item, and removes dialog 3. When no task is set it does nothing.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class PlayerCancelListener2
    implements android.content.DialogInterface.OnCancelListener
{
    final Audio98723 activity;

    PlayerCancelListener2(Audio98723 a)
    {
        activity = a;
    }

    public final void onCancel(DialogInterface dialog)
    {
        if (activity.loadTask != null)
        {
            activity.loadTask.cancel(true);
            activity.loadTask = null;
            activity.pendingItem = null;
            activity.removeDialog(3);
        }
    }
}
