/*
 * Clears trackInfoOpen on the activity when the dialog it is attached to is cancelled, for example
 * with the back key.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class DialogCancelListenerAlt2
    implements android.content.DialogInterface.OnCancelListener
{

    final Audio95899 audio;

    DialogCancelListenerAlt2(Audio95899 audio)
    {
        this.audio = audio;
    }

    public final void onCancel(DialogInterface dialog)
    {
        audio.trackInfoOpen = false;
    }
}
