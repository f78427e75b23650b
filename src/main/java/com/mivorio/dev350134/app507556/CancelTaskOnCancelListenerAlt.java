/*
 * On dialog cancel, a pending task is cancelled with cancel(true), pendingTask and pendingItem are
 * cleared and dialog 3 is removed; with no pending task nothing happens.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class CancelTaskOnCancelListenerAlt implements DialogInterface.OnCancelListener {
    final Audio137057 audio;

    CancelTaskOnCancelListenerAlt(Audio137057 audio) {
        this.audio = audio;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (audio.pendingTask != null) {
            audio.pendingTask.cancel(true);
            audio.pendingTask = null;
            audio.pendingItem = null;
            audio.removeDialog(3);
        }
    }
}
