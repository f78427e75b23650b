/*
 * When the dialog is cancelled, this stops any pending Audio95899 background task, forgets its
 * item and removes dialog 3. With no pending task it does nothing.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class CancelTaskListener7 implements android.content.DialogInterface.OnCancelListener
{
    final Audio95899 activity;

    CancelTaskListener7(Audio95899 Audio119246)
    {
        activity = Audio119246;
    }

    @Override
    public final void onCancel(DialogInterface dialoginterface)
    {
        if(activity.pendingTask != null)
        {
            // Passing true to cancel() allows the running worker thread to be interrupted.
            activity.pendingTask.cancel(true);
            activity.pendingTask = null;
            activity.pendingItem = null;
            activity.removeDialog(3);
        }
    }
}
