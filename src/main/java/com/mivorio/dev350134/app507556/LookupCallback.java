/*
 * Receives the track-info lookup for one item, fills the activity's track fields, and swaps dialog
 * 3 for dialog 2. The title and description always come from the item, and the album, artist and
 * year come from the lookup result. The pending item and pending task are both cleared before the
 * dialog opens.
 */
package com.mivorio.dev350134.app507556;

final class LookupCallback implements TrackInfoListener {

    final Audio95899 activity;
    final AudioItem item;
    
    LookupCallback(Audio95899 activity, AudioItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final void onTrackInfo(TrackInfo track) {
        activity.removeDialog( 3 );
        activity.pendingItem = null;
        activity.trackTitle = item.getTitle();
        // A null lookup result leaves the album, artist and year blank instead of null.
        if (track != null) {
            activity.trackAlbum = track.getAlbum();
            activity.trackArtist = track.getArtist();
            activity.trackYear = track.getYear();
        } else {
            activity.trackAlbum = "";
            activity.trackArtist = "";
            activity.trackYear = "";
        }
        // No Shoutcast data comes through this path, so that field is blanked on every lookup.
        activity.trackShoutcast = "";
        activity.trackDescription = item.getDescription();
        // The scroll position goes back to the top, and trackInfoOpen and the cleared pendingTask
        // are set before showDialog(2) is called.
        activity.trackInfoScrollY = 0;
        activity.trackInfoOpen = true;
        activity.pendingTask = null;
        activity.showDialog( 2 );
    }
}
