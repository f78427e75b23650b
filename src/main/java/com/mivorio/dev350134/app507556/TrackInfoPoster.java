package com.mivorio.dev350134.app507556;

/**
 * Posted by Audio132631.showTrackInfo: closes the progress dialog and opens the track info dialog
 * with the item and the stream's status result.
 */
final class TrackInfoPoster implements Runnable {
    final Audio132631 activity;
    final AudioItem item;
    final LoadResult result;

    TrackInfoPoster(Audio132631 activity, AudioItem item, LoadResult result) {
        this.activity = activity;
        this.item = item;
        this.result = result;
    }

    @Override
    public final void run() {
        this.activity.removeDialog(3);
        // Fields are filled from the item and result before dialog 2 is shown, so it displays
        // them.
        this.activity.setTrackInfo(this.item, this.result);
        // Each track's dialog starts at the top.
        this.activity.trackInfoScrollY = 0;
        this.activity.showingTrackInfo = true;
        this.activity.showDialog(2);
    }
}
