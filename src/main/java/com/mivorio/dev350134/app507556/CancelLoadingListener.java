package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

/**
 * Cancelling the loading dialog stops the running load task and clears the loading state.
 */
final class CancelLoadingListener implements DialogInterface.OnCancelListener {
    final Audio107513 audio;

    CancelLoadingListener(Audio107513 audio107513) {
        this.audio = audio107513;
    }

    @Override
	public final void onCancel(DialogInterface dialog) {
        // With no load task running, the cancel leaves everything unchanged.
        if (this.audio.loadTask != null) {
            this.audio.loadTask.cancel(true);
            Audio107513.finishInfoLoading(this.audio);
            Audio107513.clearInfoTask(this.audio);
            this.audio.removeDialog(3);
        }
    }
}
