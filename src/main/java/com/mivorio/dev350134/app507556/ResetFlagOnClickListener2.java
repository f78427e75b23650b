/*
 * Clears Audio92866's showingTrackInfo flag on any button of its dialog; the button index is
 * ignored, so all buttons act alike.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class ResetFlagOnClickListener2
    implements android.content.DialogInterface.OnClickListener
{

	ResetFlagOnClickListener2(Audio92866 audioActivity)
    {
        super();
        activity = audioActivity;
    }

    public final void onClick(DialogInterface dialog, int i)
    {
        activity.showingTrackInfo = false;
    }

    final Audio92866 activity;
}
