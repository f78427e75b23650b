/*
 * Runnable that removes dialog 3, clears the pending item and load task, fills the activity's
 * track fields from the item alone (title and description, with artist, album, year and shoutcast
 * as empty strings), then opens dialog 2.
 */
package com.mivorio.dev350134.app507556;

// Code to be run when we can't load file's tags
final class TrackInfoFallbackRunnable76136 implements Runnable {
    final Audio92866 activity;
    final AudioItem item;
    TrackInfoFallbackRunnable76136(Audio92866 activity,AudioItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final void run() {
        activity.removeDialog(3);

        activity.pendingItem = null;

        activity.loadTask = null;

        activity.trackTitle = item.getTitle();
        activity.trackArtist = "";
        activity.trackAlbum = "";
        activity.trackYear = "";
        activity.trackShoutcast = "";
        activity.trackDescription = item.getDescription();

        // The scroll offset goes back to 0 and the info flag is set before showDialog(2) runs.
        activity.trackInfoScrollY = 0;
        activity.showingTrackInfo = true;
        activity.showDialog(2);
    }
}
