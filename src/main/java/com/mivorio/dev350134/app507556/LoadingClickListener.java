/*
 * Clears Audio96528's showingTrackInfo flag when any button of the dialog this listens to is
 * clicked, whatever the index.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class LoadingClickListener
    implements android.content.DialogInterface.OnClickListener
{
    final Audio96528 activity;

    LoadingClickListener(Audio96528 a)
    {
        activity = a;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
        activity.showingTrackInfo = false;
    }
}
