package com.mivorio.dev350134.app507556;

/**
 * Fills the track info fields from the looked-up metadata and opens the info dialog.
 */
final class CacheLoadCallbackAlt
        implements TrackInfoListener
{
    final Audio132631 activity;
    final AudioItem item;

    // constructor
    CacheLoadCallbackAlt(final Audio132631 activity, final AudioItem item) {
        this.activity = activity;
        this.item = item;
    }

    // public: inherited methods
    @Override
    public void onTrackInfo(final TrackInfo info) {
        // Dialog 3 is removed before dialog 2 is shown, so the two dialogs are never up together.
        this.activity.removeDialog(3);
        this.activity.pendingTrack = null;
        this.activity.trackInfoTitle = this.item.getTitle();
        // A null result still opens the dialog, with blank artist, album and year, so the user
        // sees title and description anyway.
        if(info != null) {
            this.activity.trackInfoArtist = info.getArtist();
            this.activity.trackInfoAlbum = info.getAlbum();
            this.activity.trackInfoYear = info.getYear();
        } else {
            this.activity.trackInfoArtist = "";
            this.activity.trackInfoAlbum = "";
            this.activity.trackInfoYear = "";
        }
        // The Shoutcast text is always cleared, because nothing in this lookup supplies it.
        this.activity.trackInfoShoutcast = "";
        this.activity.trackInfoDescription = this.item.getDescription();
        this.activity.trackInfoScrollY = 0;
        // The flag is set before showDialog so that later code sees the dialog as open.
        this.activity.showingTrackInfo = true;
        this.activity.infoTask = null;
        this.activity.showDialog(2);
    }
}
