/*
 * Clears Audio96528's showingTrackInfo flag when the dialog this listens to is cancelled, for
 * example with the back key.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class LoadingCancelListener
    implements android.content.DialogInterface.OnCancelListener
{
    final Audio96528 activity;

    LoadingCancelListener(Audio96528 a)
    {
        activity = a;
    }

    public final void onCancel(DialogInterface dialog)
    {
        activity.showingTrackInfo = false;
    }
}
