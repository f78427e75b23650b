package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class TaskCancelListener2 implements DialogInterface.OnCancelListener
{
    final Audio96530 activity;

    TaskCancelListener2(Audio96530 a)
    {
        activity = a;
    }

    public final void onCancel(DialogInterface dialog)
    {
        // The state is cleaned up and dialog 3 closed only when a task exists; with no pending
        // task, cancelling does nothing.
        if (activity.pendingTask != null)
        {
            activity.pendingTask.cancel(true);
            Audio96530.resetTrackInfoState(activity);
            Audio96530.clearTrackInfo(activity);
            activity.removeDialog(3);
        }
    }
}
