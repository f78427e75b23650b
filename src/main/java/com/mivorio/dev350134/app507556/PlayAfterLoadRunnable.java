/*
 * Opens the track-info dialog for an item once its load result is ready. It removes dialog 3,
 * fills the activity's track fields through setTrackInfo, scrolls back to the top and shows dialog
 * 2, then checks the item's URL with isTrackCached.
 */
package com.mivorio.dev350134.app507556;

final class PlayAfterLoadRunnable
        implements Runnable
{
    final Audio132631 activity;
    final AudioItem item;
    final LoadResult trackInfo;

    // constructor
    PlayAfterLoadRunnable(final Audio132631 activity, final AudioItem item, final LoadResult trackInfo) {
        this.activity = activity;
        this.item = item;
        this.trackInfo = trackInfo;
    }

    // public: inherited methods
    @Override
    public void run() {
        this.activity.removeDialog(3);
        this.activity.setTrackInfo(this.item, this.trackInfo);
        this.activity.trackInfoScrollY = 0;
        this.activity.showingTrackInfo = true;
        this.activity.showDialog(2);
        this.activity.isTrackCached(this.item.getUrl());
    }
}
