/*
 * Posted to replace dialog 3 with dialog 2, after handing the item and its load result to
 * setTrackInfo and moving the info scroll offset back to the top.
 */
package com.mivorio.dev350134.app507556;

final class PlaybackStartRunnable3 implements Runnable {
    final Audio132631 activity;
    final AudioItem item;
    final LoadResult result;

    PlaybackStartRunnable3(Audio132631 activity, AudioItem item, LoadResult result)
    {
        this.activity = activity;
        this.item = item;
        this.result = result;
    }

    @Override
    public final void run() {
		activity.removeDialog(3);
		activity.setTrackInfo(this.item, this.result);
		// Zeroed so that any later scroll reading trackInfoScrollY starts the newly shown info at
		// the top.
		activity.trackInfoScrollY = 0;
        activity.showingTrackInfo = true;
        activity.showDialog(2);
        activity.isTrackCached(this.item.getKey());
    }
}
