package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class CacheLoadCancelHandler implements DialogInterface.OnCancelListener {
    private final Audio93300 owner;

    CacheLoadCancelHandler(final Audio93300 owner) {
        this.owner = owner;
    }

    @Override
    public final void onCancel(final DialogInterface dialog) {
        // Without a running task the loading dialog is left untouched.
        if (owner.trackInfoTask != null) {
            // Cancels with interrupt, then clears the task so it is not cancelled twice.
            owner.trackInfoTask.cancel(true);
            owner.clearTrackInfoTask();
            owner.resetScrollPosition();
            owner.removeDialog(3);
        }
    }
}
