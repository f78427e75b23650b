/*
 * Fills the activity's track fields from the requested item and the fetched info, then opens
 * dialog 2.
 */
package com.mivorio.dev350134.app507556;

final class Audio111278InfoCallback implements TrackInfoListener {
    final Audio92866 activity;
    final AudioItem item;

    Audio111278InfoCallback(Audio92866 audio111278, AudioItem audioItem) {
        this.activity = audio111278;
        this.item = audioItem;
    }

    @Override
    public final void onTrackInfo(TrackInfo info) {
        // Dialog 3 goes and pendingItem is cleared before any field is filled.
        this.activity.removeDialog(3);
        this.activity.pendingItem = null;
        this.activity.trackTitle = this.item.getTitle();
        // A null info leaves artist, album and year empty, while title and description still come
        // from the item.
        if (info != null) {
            this.activity.trackArtist = info.getArtist();
            this.activity.trackAlbum = info.getAlbum();
            this.activity.trackYear = info.getYear();
        } else {
            this.activity.trackArtist = "";
            this.activity.trackAlbum = "";
            this.activity.trackYear = "";
        }
        // The shoutcast field is emptied whatever the info holds.
        this.activity.trackShoutcast = "";
        this.activity.trackDescription = this.item.getDescription();
        // Each newly shown track starts scrolled to the top.
        this.activity.trackInfoScrollY = 0;
        this.activity.showingTrackInfo = true;
        // Clearing loadTask records that no load remains in flight.
        this.activity.loadTask = null;
        this.activity.showDialog(2);
    }
}
