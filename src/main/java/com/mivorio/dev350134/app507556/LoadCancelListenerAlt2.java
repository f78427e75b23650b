package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class LoadCancelListenerAlt2
    implements android.content.DialogInterface.OnCancelListener
{

    final Audio76134 audio;

    LoadCancelListenerAlt2(Audio76134 audio)
    {
        this.audio = audio;
    }

    /**
     * Does nothing when no track-info task exists, so dialog 3 is only removed here when a task
     * was running.
     */
    public final void onCancel(DialogInterface dialog)
    {
        if (audio.trackInfoTask != null)
        {
            // Interrupts the running task before the dialog is torn down.
            audio.trackInfoTask.cancel(true);
            Audio76134.access$5300(audio);
            Audio76134.access$5000(audio);
            audio.removeDialog(3);
        }
    }
}
