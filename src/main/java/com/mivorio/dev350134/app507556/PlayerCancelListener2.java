package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class PlayerCancelListener2
    implements android.content.DialogInterface.OnCancelListener
{
    final Audio96547 activity;

    PlayerCancelListener2(Audio96547 a)
    {
        activity = a;
    }

    public final void onCancel(DialogInterface dialog)
    {
        // The pending task is cancelled with interruption and the state cleared; with no task,
        // cancel does nothing.
        if (activity.pendingTask != null)
        {
            activity.pendingTask.cancel(true);
            Audio96547.resetTrackInfoState(activity);
            Audio96547.clearTrackInfo(activity);
            activity.removeDialog(3);
        }
    }
}
