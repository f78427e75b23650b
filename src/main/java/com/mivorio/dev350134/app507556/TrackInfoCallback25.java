/*
 * Handles the fetched details for an item. It removes dialog 3, sets the activity's title,
 * description and artist, album and year fields, then shows dialog 2.
 */
package com.mivorio.dev350134.app507556;

final class TrackInfoCallback25 implements TrackInfoListener {
    final Audio92866 activity;
    final AudioItem item;

    TrackInfoCallback25(Audio92866 activity, AudioItem item) {
        this.activity = activity;
        this.item = item;
    }

    public final void onTrackInfo(TrackInfo trackInfo) {
        this.activity.removeDialog(3);
        this.activity.pendingItem = null;
        this.activity.trackTitle = this.item.getTitle();
        // If trackInfo is null, artist, album and year are blanked so values from an earlier track
        // do not remain.
        if (trackInfo != null) {
            this.activity.trackArtist = trackInfo.getArtist();
            this.activity.trackAlbum = trackInfo.getAlbum();
            this.activity.trackYear = trackInfo.getYear();
        } else {
            this.activity.trackArtist = "";
            this.activity.trackAlbum = "";
            this.activity.trackYear = "";
        }
        this.activity.trackShoutcast = "";
        this.activity.trackDescription = this.item.getDescription();
        // Scroll is reset to 0 for the new track, and loadTask is cleared along with pendingItem
        // once the result has arrived.
        this.activity.trackInfoScrollY = 0;
        this.activity.showingTrackInfo = true;
        this.activity.loadTask = null;
        this.activity.showDialog(2);
    }
}
