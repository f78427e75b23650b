/*
 * Clears the activity's showingTrackInfo flag when any button of the dialog this listens to is
 * clicked, whatever the button index.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class DismissClickListener2
    implements android.content.DialogInterface.OnClickListener
{
    final Audio98723 activity;

    DismissClickListener2(Audio98723 a)
    {
        activity = a;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
        activity.showingTrackInfo = false;
    }
}
