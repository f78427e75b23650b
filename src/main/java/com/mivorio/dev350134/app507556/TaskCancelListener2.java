/*
 * On dialog cancel, this cancels Audio96528's load task with interruption, clears the task and
 * pending item through static helpers, and removes dialog 3. With no task it does nothing.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class TaskCancelListener2 implements DialogInterface.OnCancelListener
{
    final Audio96528 activity;

    TaskCancelListener2(Audio96528 a)
    {
        activity = a;
    }

    public final void onCancel(DialogInterface dialog)
    {
        if (activity.loadTask != null)
        {
            activity.loadTask.cancel(true);
            Audio96528.clearLoadTask(activity);
            Audio96528.clearPendingItem(activity);
            activity.removeDialog(3);
        }
    }
}
