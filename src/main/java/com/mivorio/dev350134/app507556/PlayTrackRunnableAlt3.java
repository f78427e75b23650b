/*
 * Opens the track-info dialog (2) on the activity using just the item's title and description,
 * with artist, album, Shoutcast text and year left blank, after removing dialog 3 and clearing the
 * pending track and info task.
 */
package com.mivorio.dev350134.app507556;

final class PlayTrackRunnableAlt3
        implements Runnable
{
    final Audio132631 activity;
    final AudioItem item;

    // constructor
    PlayTrackRunnableAlt3(final Audio132631 activity, final AudioItem item) {
        this.activity = activity;
        this.item = item;
    }

    // public: inherited methods
    @Override
    public void run() {
        this.activity.removeDialog(3);
        this.activity.pendingTrack = null;
        this.activity.infoTask = null;
        this.activity.trackInfoTitle = this.item.getTitle();
        this.activity.trackInfoArtist = "";
        this.activity.trackInfoAlbum = "";
        this.activity.trackInfoShoutcast = "";
        this.activity.trackInfoYear = "";
        this.activity.trackInfoDescription = this.item.getDescription();
        // Scroll offset 0 makes the dialog open at its top.
        this.activity.trackInfoScrollY = 0;
        this.activity.showingTrackInfo = true;
        this.activity.showDialog(2);
    }
}
