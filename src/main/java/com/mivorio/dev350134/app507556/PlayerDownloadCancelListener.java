/*
 * When its dialog is cancelled, this cancels Audio95899's running pending task, forgets the
 * pending item and removes dialog 3. If no task is pending, nothing changes.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class PlayerDownloadCancelListener implements DialogInterface.OnCancelListener {
    final Audio95899 audio;

    PlayerDownloadCancelListener(final Audio95899 audio) {
        this.audio = audio;
    }

    @Override
    public final void onCancel(final DialogInterface dialog) {
        if (audio.pendingTask != null) {
            audio.pendingTask.cancel(true);
            audio.pendingTask = null;
            audio.pendingItem = null;

            audio.removeDialog(3);
        }
    }
}
