package com.mivorio.dev350134.app507556;

/**
 * Fills the track info fields from the looked-up metadata and opens the info dialog.
 */
final class CacheLoadCallback
        implements TrackInfoListener
{
    final Audio92866 activity;
    final AudioItem item;

    // constructor
    CacheLoadCallback(final Audio92866 activity, final AudioItem item) {
        this.activity = activity;
        this.item = item;
    }

    // public: inherited methods
    @Override
    public void onTrackInfo(final TrackInfo info) {
        // Dialog 3 is removed before dialog 2 is shown, so the two dialogs are never up together.
        this.activity.removeDialog(3);
        this.activity.pendingItem = null;
        this.activity.trackTitle = this.item.getTitle();
        // A null result still opens the dialog, with blank artist, album and year, so the user
        // sees title and description anyway.
        if(info != null) {
            this.activity.trackArtist = info.getArtist();
            this.activity.trackAlbum = info.getAlbum();
            this.activity.trackYear = info.getYear();
        } else {
            this.activity.trackArtist = "";
            this.activity.trackAlbum = "";
            this.activity.trackYear = "";
        }
        // The Shoutcast text is always cleared, because nothing in this lookup supplies it.
        this.activity.trackShoutcast = "";
        this.activity.trackDescription = this.item.getDescription();
        this.activity.trackInfoScrollY = 0;
        // The flag is set before showDialog so that later code sees the dialog as open.
        this.activity.showingTrackInfo = true;
        this.activity.loadTask = null;
        this.activity.showDialog(2);
    }
}
