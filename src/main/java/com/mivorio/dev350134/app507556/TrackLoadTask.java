/*
 * Shows track info on Audio98723 after a load: closes dialog 3, applies the LoadResult through
 * applyTrackInfo, zeroes the scroll offset, marks showingTrackInfo, shows dialog 2 and calls
 * isCached for the item's URL.
 */
package com.mivorio.dev350134.app507556;

final class TrackLoadTask implements Runnable {
    final Audio98723 activity;
    final AudioItem item;
    final LoadResult callback;

    TrackLoadTask(Audio98723 activity, AudioItem item, LoadResult callback) {
        this.activity = activity;
        this.item = item;
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.activity.removeDialog(3);
        this.activity.applyTrackInfo(this.item, this.callback);
        // Zero puts the saved track info scroll back at its first position.
        this.activity.trackInfoScrollY = 0;
        this.activity.showingTrackInfo = true;
        this.activity.showDialog(2);
        this.activity.isCached(this.item.getUrl());
    }
}
