/*
 * Any click on the dialog it is attached to sets the activity's showingTrackInfo to false,
 * whichever button index arrives.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class AudioDialogOkListenerB
    implements android.content.DialogInterface.OnClickListener {
    final Audio102380 audio;
    AudioDialogOkListenerB(Audio102380 audio2)
    {
        audio = audio2;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        audio.showingTrackInfo = false;
    }
}
