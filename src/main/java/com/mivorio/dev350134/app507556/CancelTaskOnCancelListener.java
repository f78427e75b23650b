/*
 * When its dialog is cancelled, this cancels Audio132631's infoTask, allowing the running thread
 * to be interrupted, clears infoTask and pendingTrack, and removes dialog 3. If no task is set,
 * the cancel does nothing.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class CancelTaskOnCancelListener
    implements android.content.DialogInterface.OnCancelListener
{

    CancelTaskOnCancelListener(Audio132631 audioActivity)
    {
        super();
        activity = audioActivity;
    }

    public final void onCancel(DialogInterface dialog)
    {
        if(activity.infoTask != null)
        {
            activity.infoTask.cancel(true);
            activity.infoTask = null;
            activity.pendingTrack = null;
            activity.removeDialog(3);
        }
    }

    final Audio132631 activity;
}
