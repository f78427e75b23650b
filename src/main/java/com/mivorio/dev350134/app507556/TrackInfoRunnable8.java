/*
 * Opens dialog 2 for an item whose details were not fetched. It removes dialog 3, clears the
 * pending item and task, uses the item's title and description, blanks the other track fields and
 * resets the scroll to 0.
 */
package com.mivorio.dev350134.app507556;

final class TrackInfoRunnable8 implements Runnable {
    final Audio92866 activity;
    final AudioItem item;

    TrackInfoRunnable8(Audio92866 activity, AudioItem item) {
        this.activity = activity;
        this.item = item;
    }

    public final void run() {
        this.activity.removeDialog(3);
        this.activity.pendingItem = null;
        this.activity.loadTask = null;
        this.activity.trackTitle = this.item.getTitle();
        this.activity.trackArtist = "";
        this.activity.trackAlbum = "";
        this.activity.trackYear = "";
        this.activity.trackShoutcast = "";
        this.activity.trackDescription = this.item.getDescription();
        this.activity.trackInfoScrollY = 0;
        this.activity.showingTrackInfo = true;
        this.activity.showDialog(2);
    }
}
