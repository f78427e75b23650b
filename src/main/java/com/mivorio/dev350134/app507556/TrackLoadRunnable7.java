/*
 * Final step of showing details for a loaded track. It passes the item and its load result to
 * showTrackInfo, then shows dialog 2 with the scroll at 0.
 */
package com.mivorio.dev350134.app507556;

final class TrackLoadRunnable7 implements Runnable {
    final Audio92866 activity;
    final AudioItem item;
    final LoadResult loadedTrack;

    TrackLoadRunnable7(Audio92866 activity, AudioItem item, LoadResult loadedTrack) {
        this.activity = activity;
        this.item = item;
        this.loadedTrack = loadedTrack;
    }

    /**
     * Swaps dialog 3 for dialog 2, setting infoDialogShown before the show; the URL goes to
     * isFileCached last.
     */
    public final void run() {
        this.activity.removeDialog(3);
        this.activity.showTrackInfo(this.item, this.loadedTrack);
        // These are set after showTrackInfo, so they override whatever values it leaves in these
        // fields.
        this.activity.trackInfoScrollY = 0;
        this.activity.showingTrackInfo = true;
        this.activity.showDialog(2);
        this.activity.isFileCached(this.item.getUrl());
    }
}
