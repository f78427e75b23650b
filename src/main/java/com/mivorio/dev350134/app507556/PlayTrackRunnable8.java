/*
 * Opens the track-info dialog (2) using only the item's own title and description. Artist, album,
 * year and Shoutcast text are left blank. It first removes dialog 3 and clears the pending item
 * and load task.
 */
package com.mivorio.dev350134.app507556;

final class PlayTrackRunnable8
        implements Runnable
{
    final Audio92866 activity;
    final AudioItem item;

    // constructor
    PlayTrackRunnable8(final Audio92866 activity, final AudioItem item) {
        this.activity = activity;
        this.item = item;
    }

    // public: inherited methods
    @Override
    public void run() {
        this.activity.removeDialog(3);
        this.activity.pendingItem = null;
        this.activity.loadTask = null;
        this.activity.trackTitle = this.item.getTitle();
        this.activity.trackArtist = "";
        this.activity.trackAlbum = "";
        this.activity.trackYear = "";
        this.activity.trackShoutcast = "";
        this.activity.trackDescription = this.item.getDescription();
        // Resetting the scroll offset makes the dialog open at the top.
        this.activity.trackInfoScrollY = 0;
        this.activity.showingTrackInfo = true;
        this.activity.showDialog(2);
    }
}
