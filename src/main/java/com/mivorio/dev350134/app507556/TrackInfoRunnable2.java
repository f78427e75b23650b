/*
 * Shows track info built from the item alone: closes dialog 3, clears the pending item and load
 * task, takes title and description from the item, blanks artist, album, year and shoutcast, then
 * marks showingTrackInfo and shows dialog 2.
 */
package com.mivorio.dev350134.app507556;

final class TrackInfoRunnable2 implements Runnable {
    final Audio96528 activity;
    final AudioItem item;

    TrackInfoRunnable2(Audio96528 activity, AudioItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final void run() {
        this.activity.removeDialog(3);
        Audio96528.clearPendingItem(this.activity);
        Audio96528.clearLoadTask(this.activity);
        this.activity.trackInfoTitle = this.item.getTitle();
        // No TrackInfo is consulted here, so these fields are blanked rather than left from an
        // earlier track.
        this.activity.trackInfoArtist = "";
        this.activity.trackInfoAlbum = "";
        this.activity.trackInfoYear = "";
        this.activity.trackInfoShoutcast = "";
        this.activity.trackInfoDescription = this.item.getDescription();
        Audio96528.resetTrackInfoScrollY(this.activity);
        this.activity.showingTrackInfo = true;
        this.activity.showDialog(2);
    }
}
