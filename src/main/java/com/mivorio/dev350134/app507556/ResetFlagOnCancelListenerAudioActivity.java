/*
 * Clears the Audio132631 screen's showingTrackInfo flag when the dialog it listens to is
 * cancelled, such as by the back key.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class ResetFlagOnCancelListenerAudioActivity
    implements android.content.DialogInterface.OnCancelListener
{

    ResetFlagOnCancelListenerAudioActivity(Audio132631 audioActivity)
    {
        super();
        activity = audioActivity;
    }

    public final void onCancel(DialogInterface dialog)
    {
        activity.showingTrackInfo = false;
    }

    final Audio132631 activity;
}
