package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

/**
 * Cancelling the loading dialog stops the running load task and clears the loading state.
 */
final class CancelLoadingListener2 implements DialogInterface.OnCancelListener {
    final Audio107514 audio;

    CancelLoadingListener2(Audio107514 audio107514) {
        this.audio = audio107514;
    }

    @Override
	public final void onCancel(DialogInterface dialog) {
        // With no load task running, the cancel leaves everything unchanged.
        if (this.audio.loadTask != null) {
            this.audio.loadTask.cancel(true);
            Audio107514.finishInfoLoading(this.audio);
            Audio107514.clearInfoTask(this.audio);
            this.audio.removeDialog(3);
        }
    }
}
