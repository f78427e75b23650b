/*
 * Sets the activity's showingTrackInfo flag back to false when the dialog this listener is
 * attached to gets cancelled.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class AudioCancelListener3
    implements android.content.DialogInterface.OnCancelListener {
    final Audio102380 audio;
    AudioCancelListener3(Audio102380 audio2)
    {
        audio = audio2;
    }

    public final void onCancel(DialogInterface dialoginterface)
    {
        audio.showingTrackInfo = false;
    }
}
