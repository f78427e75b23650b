/*
 * Fills the activity's track info fields from the requested item and the fetched info, then opens
 * dialog 2.
 */
package com.mivorio.dev350134.app507556;

final class Audio111105InfoCallback implements TrackInfoListener {
    final Audio132631 activity;
    final AudioItem item;

    Audio111105InfoCallback(Audio132631 audio111105, AudioItem audioItem) {
        this.activity = audio111105;
        this.item = audioItem;
    }

    @Override
    public final void onTrackInfo(TrackInfo info) {
        // Dialog 3 goes and pendingTrack is cleared before any field is filled.
        this.activity.removeDialog(3);
        this.activity.pendingTrack = null;
        this.activity.trackInfoTitle = this.item.getTitle();
        // A null info leaves artist, album and year empty, while title and description still come
        // from the item.
        if (info != null) {
            this.activity.trackInfoArtist = info.getArtist();
            this.activity.trackInfoAlbum = info.getAlbum();
            this.activity.trackInfoYear = info.getYear();
        } else {
            this.activity.trackInfoArtist = "";
            this.activity.trackInfoAlbum = "";
            this.activity.trackInfoYear = "";
        }
        // The shoutcast field is emptied whatever the info holds.
        this.activity.trackInfoShoutcast = "";
        this.activity.trackInfoDescription = this.item.getDescription();
        // Each newly shown track starts scrolled to the top.
        this.activity.trackInfoScrollY = 0;
        this.activity.showingTrackInfo = true;
        // With infoTask null, a later cancel handled by Audio111105CancelLoadListener does
        // nothing.
        this.activity.infoTask = null;
        this.activity.showDialog(2);
    }
}
