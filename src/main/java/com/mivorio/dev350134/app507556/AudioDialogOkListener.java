/*
 * Clears the activity's showingTrackInfo flag when any button of the dialog it is set on is
 * clicked; the button index is ignored.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class AudioDialogOkListener
    implements android.content.DialogInterface.OnClickListener {
    final Audio102380 audio;
    AudioDialogOkListener(Audio102380 audio2)
    {
        audio = audio2;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        audio.showingTrackInfo = false;
    }
}
