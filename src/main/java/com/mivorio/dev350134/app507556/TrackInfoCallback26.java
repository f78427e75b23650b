/*
 * Receives one item's track info lookup result. It removes dialog 3, clears the pending track and
 * the info task, fills the activity's track info fields and then opens dialog 2.
 */
package com.mivorio.dev350134.app507556;

final class TrackInfoCallback26 implements TrackInfoListener {
    final Audio132631 activity;
    final AudioItem item;

    TrackInfoCallback26(Audio132631 activity, AudioItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final void onTrackInfo(TrackInfo trackInfo) {
        this.activity.removeDialog(3);
        this.activity.pendingTrack = null;
        this.activity.trackInfoTitle = this.item.getTitle();

        // For example, a null trackInfo still gives the item's title and description, with empty
        // artist, album and year.
        if (trackInfo != null) {
            this.activity.trackInfoArtist = trackInfo.getArtist();
            this.activity.trackInfoAlbum = trackInfo.getAlbum();
            this.activity.trackInfoYear = trackInfo.getYear();
        } else {
            this.activity.trackInfoArtist = "";
            this.activity.trackInfoAlbum = "";
            this.activity.trackInfoYear = "";
        }

        this.activity.trackInfoShoutcast = "";
        this.activity.trackInfoDescription = this.item.getDescription();

        this.activity.trackInfoScrollY = 0;
        this.activity.showingTrackInfo = true;
        this.activity.infoTask = null;
        // All fields are set before showDialog, so the dialog is built from the whole result.
        this.activity.showDialog(2);
    }
}
