/*
 * Cancelling the dialog it is set on stops a running infoTask, may interrupt its thread, drops the
 * task and pendingItem, and removes dialog 3.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class AudioTaskCancelListenerB
    implements android.content.DialogInterface.OnCancelListener {
    final Audio102380 audio;
    AudioTaskCancelListenerB(Audio102380 audio2)
    {
        audio = audio2;
    }

    public final void onCancel(DialogInterface dialoginterface)
    {
        // A cancel without a running task changes nothing.
        if(audio.infoTask != null)
        {
            audio.infoTask.cancel(true);
            audio.infoTask = null;
            audio.pendingItem = null;
            audio.removeDialog(3);
        }
    }
}
