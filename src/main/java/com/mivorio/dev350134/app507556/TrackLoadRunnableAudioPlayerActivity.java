/*
 * Runnable for Audio95899 that clears pendingItem and pendingTask, removes dialog 3, fills the
 * track fields, sets trackInfoOpen and only then opens dialog 2.
 */
package com.mivorio.dev350134.app507556;

/**
 * Shows the info dialog using only the item's title and description, with the other fields blank.
 */
final class TrackLoadRunnableAudioPlayerActivity implements Runnable {

    final Audio95899 activity;
    final AudioItem item;
    
    TrackLoadRunnableAudioPlayerActivity(Audio95899 activity, AudioItem item) {
        this.activity = activity;
        this.item = item;
    }

    public final void run() {
        activity.removeDialog( 3 );
        activity.pendingItem = null;
        activity.pendingTask = null;
        activity.trackTitle = this.item.getTitle();
        // Album, artist, year and shoutcast are set to empty strings rather than left alone, so
        // values from a previously shown item are cleared.
        activity.trackAlbum = "";
        activity.trackArtist = "";
        activity.trackYear = "";
        activity.trackShoutcast = "";
        activity.trackDescription = this.item.getDescription();
        activity.trackInfoScrollY = 0;
        activity.trackInfoOpen = true;
        activity.showDialog( 2 );
    }
}
