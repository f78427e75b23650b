/*
 * Cancels the owner's in-flight load task (with interruption) when a dialog is cancelled, then
 * drops the task, the pending item and dialog 3.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class CacheLoadCancelListener implements DialogInterface.OnCancelListener {
    private final Audio92866 owner;

    CacheLoadCancelListener(final Audio92866 owner) {
        this.owner = owner;
    }

    @Override
    public final void onCancel(final DialogInterface dialog) {
        // A cancel with no load task set leaves everything as it is.
        if (owner.loadTask != null) {
            owner.loadTask.cancel(true);
            owner.loadTask = null;
            owner.pendingItem = null;
            owner.removeDialog(3);
        }
    }
}
