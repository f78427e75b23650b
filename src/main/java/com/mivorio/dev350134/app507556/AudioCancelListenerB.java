/*
 * When the dialog it listens to is cancelled, clears the activity's showingTrackInfo flag so no
 * info dialog counts as showing.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class AudioCancelListenerB
    implements android.content.DialogInterface.OnCancelListener {
    final Audio102380 audio;
    AudioCancelListenerB(Audio102380 audio2)
    {
        audio = audio2;
    }

    public final void onCancel(DialogInterface dialoginterface)
    {
        audio.showingTrackInfo = false;
    }
}
