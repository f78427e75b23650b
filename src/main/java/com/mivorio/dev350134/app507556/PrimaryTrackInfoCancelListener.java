package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

/**
 * Marks the track info dialog as no longer shown when it is cancelled.
 */
final class PrimaryTrackInfoCancelListener implements DialogInterface.OnCancelListener {
    final Audio76101 owner;

    PrimaryTrackInfoCancelListener(Audio76101 owner) {
        this.owner = owner;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        owner.showingTrackInfo = false;
    }
}
