/*
 * Shows loaded track details on Audio92866: it removes dialog 3, fills the info from item and
 * result, resets the info scroll to the top, sets showingTrackInfo and opens dialog 2.
 */
package com.mivorio.dev350134.app507556;

final class AltTrackLoadRunnable implements Runnable {
    final Audio92866 activity;
    final AudioItem item;
    final LoadResult result;

    AltTrackLoadRunnable(Audio92866 audio, AudioItem item, LoadResult result) {
        this.activity = audio;
        this.item = item;
        this.result = result;
    }

    @Override
    public final void run() {
        activity.removeDialog(3);
        activity.showTrackInfo(item, result);
        activity.trackInfoScrollY = 0;
        activity.showingTrackInfo = true;
        activity.showDialog(2);
        activity.isFileCached(item.getUrl());
    }
}
