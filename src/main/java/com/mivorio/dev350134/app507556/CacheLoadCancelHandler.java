/*
 * When a dialog is cancelled, stops the owner's running load task with interruption, then clears
 * the task, the pending item and dialog 3.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class CacheLoadCancelHandler implements DialogInterface.OnCancelListener {
    private final Audio92866 owner;

    CacheLoadCancelHandler(final Audio92866 owner) {
        this.owner = owner;
    }

    @Override
    public final void onCancel(final DialogInterface dialog) {
        // With no task set, a cancel does nothing at all.
        if (owner.loadTask != null) {
            owner.loadTask.cancel(true);
            owner.loadTask = null;
            owner.pendingItem = null;
            owner.removeDialog(3);
        }
    }
}
