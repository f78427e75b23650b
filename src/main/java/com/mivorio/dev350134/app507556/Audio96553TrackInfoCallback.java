/*
 * Receives looked-up track info for one item and shows it in the track info dialog (id 2), after
 * removing the loading dialog (id 3). Title and description always come from the item; artist,
 * album and year come from the info when present, otherwise empty strings; the shoutcast field is
 * always emptied.
 */
package com.mivorio.dev350134.app507556;

final class Audio96553TrackInfoCallback
implements TrackInfoListener {
    final Audio96553 activity;
    final AudioItem item;

    Audio96553TrackInfoCallback(Audio96553 audio, AudioItem audioItem) {
        this.activity = audio;
        this.item = audioItem;
    }

    @Override
    public final void onTrackInfo(TrackInfo info) {
        this.activity.removeDialog(3);
        Audio96553.clearPendingItem(this.activity);
        this.activity.trackInfoTitle = this.item.getTitle();
        // A null info still opens the dialog, only with empty artist, album and year.
        if (info != null) {
            this.activity.trackInfoArtist = info.getArtist();
            this.activity.trackInfoAlbum = info.getAlbum();
            this.activity.trackInfoYear = info.getYear();
        } else {
            this.activity.trackInfoArtist = "";
            this.activity.trackInfoAlbum = "";
            this.activity.trackInfoYear = "";
        }
        this.activity.trackInfoShoutcast = "";
        this.activity.trackInfoDescription = this.item.getDescription();
        Audio96553.resetTrackInfoScrollY(this.activity);
        this.activity.showingTrackInfo = true;
        // Here the load task is cleared after the fields are filled, just before the dialog opens.
        Audio96553.clearLoadTask(this.activity);
        this.activity.showDialog(2);
    }
}
