/*
 * Clears showingTrackInfo on the activity when the dialog it is attached to is cancelled, for
 * example with the back key.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class DialogCancelListener14
    implements android.content.DialogInterface.OnCancelListener
{

    final Audio76131 audio;

    DialogCancelListener14(Audio76131 audio)
    {
        this.audio = audio;
    }

    public final void onCancel(DialogInterface dialog)
    {
        audio.showingTrackInfo = false;
    }
}
