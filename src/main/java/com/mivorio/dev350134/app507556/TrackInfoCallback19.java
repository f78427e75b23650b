/*
 * Applies a finished track-info lookup for one item of an Audio100317 activity and opens the info
 * dialog. It removes dialog 3 and clears the pending item first. It then fills title, artist,
 * album, year, Shoutcast and description, resets the scroll offset, marks the info as showing and
 * clears the loader. showDialog(2) comes last, so every field is already set when the dialog is
 * shown.
 */
package com.mivorio.dev350134.app507556;

/**
 * Shows track info after a lookup. A null result gives blank artist, album and year, while the
 * title and description still come from the item.
 */
final class TrackInfoCallback19 implements TrackInfoListener {
    final Audio100317 activity;
    final AudioItem item;

    TrackInfoCallback19(Audio100317 activity, AudioItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final void onTrackInfo(TrackInfo trackInfo) {
        this.activity.removeDialog(3);
        Audio100317.clearGettingTrackInfoItem(this.activity);
        this.activity.trackInfoTitle = this.item.getTitle();
        if (trackInfo != null) {
            this.activity.trackInfoArtist = trackInfo.getArtist();
            this.activity.trackInfoAlbum = trackInfo.getAlbum();
            this.activity.trackInfoYear = trackInfo.getYear();
        } else {
            this.activity.trackInfoArtist = "";
            this.activity.trackInfoAlbum = "";
            this.activity.trackInfoYear = "";
        }
        // Blanked on both paths, so a value from an earlier item cannot remain.
        this.activity.trackInfoShoutcast = "";
        this.activity.trackInfoDescription = this.item.getDescription();
        Audio100317.resetTrackInfoScrollY(this.activity);
        this.activity.showingTrackInfo = true;
        Audio100317.clearTrackInfoLoader(this.activity);
        this.activity.showDialog(2);
    }
}
