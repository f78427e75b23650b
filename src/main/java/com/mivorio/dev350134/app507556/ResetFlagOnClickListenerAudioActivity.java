/*
 * Clears the Audio132631 screen's showingTrackInfo flag when any button of the dialog it listens
 * to is clicked; which button it is doesn't matter.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class ResetFlagOnClickListenerAudioActivity
    implements android.content.DialogInterface.OnClickListener
{

    ResetFlagOnClickListenerAudioActivity(Audio132631 audioActivity)
    {
        super();
        activity = audioActivity;
    }

    public final void onClick(DialogInterface dialog, int i)
    {
        activity.showingTrackInfo = false;
    }

    final Audio132631 activity;
}
