/*
 * On cancel, stops pendingTask with cancel(true), which may interrupt it, then clears it and
 * pendingItem and removes dialog 3.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class LoadCancelListenerAlt2
    implements android.content.DialogInterface.OnCancelListener
{

    final Audio95899 audio;

    LoadCancelListenerAlt2(Audio95899 audio)
    {
        this.audio = audio;
    }

    public final void onCancel(DialogInterface dialog)
    {
        // With no task pending, the cancel does nothing and dialog 3 stays registered.
        if (audio.pendingTask != null)
        {
            audio.pendingTask.cancel(true);
            audio.pendingTask = null;
            audio.pendingItem = null;
            audio.removeDialog(3);
        }
    }
}
