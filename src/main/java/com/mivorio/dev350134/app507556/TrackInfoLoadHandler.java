/*
 * Runs when track info has loaded. It removes dialog 3, clears the pending item and load task, and
 * copies the title and description from the item and the artist, album and year from the info. It
 * then shows dialog 2 scrolled to the top.
 */
package com.mivorio.dev350134.app507556;

// Code to be run when we have loaded track info
final class TrackInfoLoadHandler implements TrackInfoListener {
    final Audio92866 activity;
    final AudioItem item;
    TrackInfoLoadHandler(Audio92866 activity, AudioItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final void onTrackInfo(TrackInfo info) {
        activity.removeDialog(3);
        activity.pendingItem = null;
        activity.trackTitle = item.getTitle();
        // A null info sets artist, album and year to empty strings, so the dialog never shows
        // values left from a previous track.
        if (info != null) {
            activity.trackArtist = info.getArtist();
            activity.trackAlbum = info.getAlbum();
            TrackInfo tempInfo = info;
            activity.trackYear = tempInfo.getYear();
        } else {
            activity.trackArtist = "";
            activity.trackAlbum = "";
            activity.trackYear = "";
        }
        activity.trackShoutcast = "";
        activity.trackDescription = item.getDescription();

        activity.trackInfoScrollY = 0;
        activity.showingTrackInfo = true;
        activity.loadTask = null;
        activity.showDialog(2);
    }
}
