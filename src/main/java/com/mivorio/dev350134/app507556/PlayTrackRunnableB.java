/*
 * Replaces dialog 3 with dialog 2 after storing the item's loaded data through setTrackInfo. It
 * also resets the saved scroll offset to the top and marks the info dialog as showing.
 */
package com.mivorio.dev350134.app507556;

final class PlayTrackRunnableB implements Runnable {
    final Audio132631 activity;
    final AudioItem item;
    final LoadResult trackData;

    PlayTrackRunnableB(final Audio132631 activity,
                       final AudioItem item,
                       final LoadResult trackData) {
        this.activity = activity;
        this.item = item;
        this.trackData = trackData;
    }

    @Override
    public final void run() {
        activity.removeDialog(3);
        activity.setTrackInfo(item, trackData);
        // Zeroing the offset keeps a new track's info from opening at the previous track's scroll
        // position.
        activity.trackInfoScrollY = 0;
        activity.showingTrackInfo = true;
        activity.showDialog(2);
        // The item's row is redrawn last, after the display holds the loaded data.
        activity.refreshItem(item.getKey());
    }
}
