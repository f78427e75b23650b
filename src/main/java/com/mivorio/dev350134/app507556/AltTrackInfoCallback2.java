package com.mivorio.dev350134.app507556;

final class AltTrackInfoCallback2 implements TrackInfoListener {
    final Audio132625 activity;
    final AudioItem item;

    AltTrackInfoCallback2(Audio132625 activity, AudioItem item) {
        this.activity = activity;
        this.item = item;
    }

    /**
     * Fills the info fields for the item, then removes dialog 3 and shows dialog 2.
     */
    public final void onInfoLoaded(TrackInfo trackInfo) {
        this.activity.removeDialog(3);
        Audio132625.access$5000(this.activity);
        this.activity.infoTitle = this.item.getTitle();
        // With no track info, artist, album and year are blanked so values from an earlier item do
        // not linger.
        if (trackInfo != null) {
            this.activity.infoArtist = trackInfo.getArtist();
            this.activity.infoAlbum = trackInfo.getAlbum();
            this.activity.infoYear = trackInfo.getYear();
        } else {
            this.activity.infoArtist = "";
            this.activity.infoAlbum = "";
            this.activity.infoYear = "";
        }
        // The comment field is always cleared here.
        this.activity.infoComment = "";
        this.activity.infoDescription = this.item.getDescription();
        Audio132625.access$4600(this.activity);
        this.activity.infoDialogShown = true;
        Audio132625.access$5300(this.activity);
        this.activity.showDialog(2);
    }
}
