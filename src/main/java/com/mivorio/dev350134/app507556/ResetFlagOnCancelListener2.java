/*
 * Clears Audio92866's showingTrackInfo flag when the dialog this listener is attached to gets
 * cancelled, for example by back press.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class ResetFlagOnCancelListener2
    implements android.content.DialogInterface.OnCancelListener
{

    ResetFlagOnCancelListener2(Audio92866 audioActivity)
    {
        super();
        activity = audioActivity;
    }

    public final void onCancel(DialogInterface dialog)
    {
        activity.showingTrackInfo = false;
    }

    final Audio92866 activity;
}
