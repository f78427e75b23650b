/*
 * When its dialog is cancelled, this cancels any running load task, forgets the pending item and
 * removes dialog 3. If no task is running, nothing changes.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class DownloadCancelListener implements DialogInterface.OnCancelListener {
    final Audio92866 audio;

    DownloadCancelListener(final Audio92866 audio) {
        this.audio = audio;
    }

    @Override
    public final void onCancel(final DialogInterface dialog) {
        if (audio.loadTask != null) {
            audio.loadTask.cancel(true);
            audio.loadTask = null;
            audio.pendingItem = null;

            audio.removeDialog(3);
        }
    }
}
