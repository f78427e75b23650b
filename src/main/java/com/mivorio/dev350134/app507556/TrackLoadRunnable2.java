/*
 * Shows loaded track details on Audio137057: it removes dialog 3, sets the track info from item
 * and result, resets the info scroll to the top, sets showingTrackInfo and opens dialog 2.
 */
package com.mivorio.dev350134.app507556;

final class TrackLoadRunnable2 implements Runnable {
    final Audio137057 activity;
    final AudioItem item;
    final LoadResult result;

    TrackLoadRunnable2(Audio137057 activity, AudioItem item, LoadResult result) {
        this.activity = activity;
        this.item = item;
        this.result = result;
    }

    @Override
    public final void run() {
        activity.removeDialog(3);
        activity.setTrackInfo( item, result);
        activity.trackInfoScrollY = 0;
        activity.showingTrackInfo = true;
        activity.showDialog(2);
        activity.isCached( item.getUrl());
    }
}
