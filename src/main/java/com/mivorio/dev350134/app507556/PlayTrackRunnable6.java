/*
 * Closes dialog 3, then passes the item and its loaded data to showTrackInfo. It resets the saved
 * scroll offset, sets showingTrackInfo and shows dialog 2. The data is set before showDialog so
 * the dialog opens with the new content.
 */
package com.mivorio.dev350134.app507556;

// Runnable that applies loaded track data and starts playback on the UI thread
final class PlayTrackRunnable6 implements Runnable {
    final Audio92866 activity;
    final AudioItem item;
    final LoadResult trackData;

    PlayTrackRunnable6(final Audio92866 activity, final AudioItem item,
                       final LoadResult trackData) {
        this.activity = activity;
        this.item = item;
        this.trackData = trackData;
    }

    @Override
    public final void run() {
        activity.removeDialog(3);
        activity.showTrackInfo(item, trackData);
        // A zero offset makes the scroll-restoring runnable place the new dialog content at the
        // top.
        activity.trackInfoScrollY = 0;
        activity.showingTrackInfo = true;
        activity.showDialog(2);
        activity.isFileCached(item.getUrl());
    }
}
