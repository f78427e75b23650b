/*
 * Receives the TrackInfo for one AudioItem, closes dialog 3, clears the pending item, fills the
 * activity's trackInfo fields from the item and the info, then marks showingTrackInfo, clears the
 * load task and shows dialog 2.
 */
package com.mivorio.dev350134.app507556;

final class TrackInfoCallback14 implements TrackInfoListener {
    final Audio96528 activity;
    final AudioItem item;

    TrackInfoCallback14(Audio96528 activity, AudioItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final void onTrackInfo(TrackInfo info) {
        this.activity.removeDialog(3);
        Audio96528.clearPendingItem(this.activity);
        this.activity.trackInfoTitle = this.item.getTitle();
        // A null info gives empty strings rather than null for artist, album and year.
        if (info != null) {
            this.activity.trackInfoArtist = info.getArtist();
            this.activity.trackInfoAlbum = info.getAlbum();
            this.activity.trackInfoYear = info.getYear();
        } else {
            this.activity.trackInfoArtist = "";
            this.activity.trackInfoAlbum = "";
            this.activity.trackInfoYear = "";
        }
        // Shoutcast text is always blank on this path, whatever the info holds.
        this.activity.trackInfoShoutcast = "";
        this.activity.trackInfoDescription = this.item.getDescription();
        Audio96528.resetTrackInfoScrollY(this.activity);
        this.activity.showingTrackInfo = true;
        Audio96528.clearLoadTask(this.activity);
        this.activity.showDialog(2);
    }
}
