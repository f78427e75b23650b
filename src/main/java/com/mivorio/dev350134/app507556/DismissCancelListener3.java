/*
 * Clears the activity's showingTrackInfo flag when the dialog this listens to is cancelled, for
 * example with the back key.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class DismissCancelListener3
    implements android.content.DialogInterface.OnCancelListener
{
    final Audio98723 activity;

    DismissCancelListener3(Audio98723 a)
    {
        activity = a;
    }

    public final void onCancel(DialogInterface dialog)
    {
        activity.showingTrackInfo = false;
    }
}
