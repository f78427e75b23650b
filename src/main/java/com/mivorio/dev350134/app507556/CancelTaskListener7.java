package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class CancelTaskListener7 implements android.content.DialogInterface.OnCancelListener
{
    final Audio119246 activity;

    CancelTaskListener7(Audio119246 Audio119246)
    {
        activity = Audio119246;
    }

    @Override
    public final void onCancel(DialogInterface dialoginterface)
    {
        // With no task running, cancelling does nothing.
        if(activity.trackInfoTask != null)
        {
            // Passing true interrupts the running background thread.
            activity.trackInfoTask.cancel(true);
            Audio119246.access$5300(activity);
            Audio119246.access$5000(activity);
            activity.removeDialog(3);
        }
    }
}
