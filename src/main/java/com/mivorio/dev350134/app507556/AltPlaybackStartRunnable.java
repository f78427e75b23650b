/*
 * Runs on the activity's thread to swap dialog 3 for dialog 2, first storing the item's load
 * result as the track info and setting the info scroll offset back to the top.
 */
package com.mivorio.dev350134.app507556;

final class AltPlaybackStartRunnable implements Runnable {
    final Audio132631 activity;
    final AudioItem item;
    final LoadResult result;

    AltPlaybackStartRunnable(Audio132631 activity, AudioItem item, LoadResult result)
    {
        this.activity = activity;
        this.item = item;
        this.result = result;
    }

    @Override
    public final void run() {
		this.activity.removeDialog(3);
		this.activity.setTrackInfo(this.item, this.result);
		// Reset here so that anything reading trackInfoScrollY later, such as a scroll posted
		// after layout, starts the new info at the top.
		this.activity.trackInfoScrollY = 0;
        this.activity.showingTrackInfo = true;
        this.activity.showDialog(2);
        this.activity.isTrackCached(this.item.getKey());
    }
}
