/*
 * Stops a pending track-info load when the dialog it is attached to is cancelled: the task is
 * cancelled with interruption, the load task and pending item are cleared and the loading dialog
 * (id 3) is removed.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class CancelTrackInfoDialogListener
        implements DialogInterface.OnCancelListener
{
    final Audio96553 activity;

    CancelTrackInfoDialogListener(Audio96553 audio)
    {
        activity = audio;
    }

    public final void onCancel(DialogInterface dialoginterface)
    {
        // With no load task running, cancelling the dialog does nothing.
        if(activity.loadTask != null)
        {
            activity.loadTask.cancel(true);
            Audio96553.clearLoadTask(activity);
            Audio96553.clearPendingItem(activity);
            activity.removeDialog(3);
        }
    }
}
