/*
 * On cancel of its dialog, cancels any running info task with interruption, clears the task and
 * pending item, and removes dialog 3.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class AudioTaskCancelListener
    implements android.content.DialogInterface.OnCancelListener {
    final Audio102380 audio;
    AudioTaskCancelListener(Audio102380 audio2)
    {
        audio = audio2;
    }

    public final void onCancel(DialogInterface dialoginterface)
    {
        // If no task is running, the cancel does nothing.
        if(audio.infoTask != null)
        {
            audio.infoTask.cancel(true);
            audio.infoTask = null;
            audio.pendingItem = null;
            audio.removeDialog(3);
        }
    }
}
