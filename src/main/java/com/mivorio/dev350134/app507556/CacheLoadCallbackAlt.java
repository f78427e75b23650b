package com.mivorio.dev350134.app507556;

/**
 * Fills the track info fields from the looked-up metadata and opens the info dialog.
 */
final class CacheLoadCallbackAlt
        implements TrackInfoListener
{
    final Audio76138 activity;
    final AudioItem item;

    // constructor
    CacheLoadCallbackAlt(final Audio76138 activity, final AudioItem item) {
        this.activity = activity;
        this.item = item;
    }

    // public: inherited methods
    @Override
    public void onTrackInfo(final TrackInfo info) {
        // Dialog 3 is removed before dialog 2 is shown, so the two dialogs are never up together.
        this.activity.removeDialog(3);
        Audio76138.access$5000(this.activity);
        this.activity.infoTitle = this.item.getTitle();
        // A null result still opens the dialog, with blank artist, album and genre, so the user
        // sees title and description anyway.
        if(info != null) {
            this.activity.infoArtist = info.getArtist();
            this.activity.infoAlbum = info.getAlbum();
            this.activity.infoGenre = info.getGenre();
        } else {
            this.activity.infoArtist = "";
            this.activity.infoAlbum = "";
            this.activity.infoGenre = "";
        }
        // The year is always cleared, because nothing in this lookup supplies it.
        this.activity.infoYear = "";
        this.activity.infoDescription = this.item.getDescription();
        Audio76138.access$4600(this.activity);
        // The flag is set before showDialog so that later code sees the dialog as open.
        this.activity.trackInfoShown = true;
        Audio76138.access$5300(this.activity);
        this.activity.showDialog(2);
    }
}
