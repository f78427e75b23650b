/*
 * On cancel, stops metadataTask with cancel(true), which may interrupt it, then clears it and
 * currentItem and removes dialog 3.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class LoadCancelListener7
    implements android.content.DialogInterface.OnCancelListener
{

    final Audio76131 audio;

    LoadCancelListener7(Audio76131 audio)
    {
        this.audio = audio;
    }

    public final void onCancel(DialogInterface dialog)
    {
        // With no task pending, the cancel does nothing and dialog 3 stays registered.
        if (audio.metadataTask != null)
        {
            audio.metadataTask.cancel(true);
            audio.metadataTask = null;
            audio.currentItem = null;
            audio.removeDialog(3);
        }
    }
}
