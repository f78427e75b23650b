/*
 * Fills the activity's track info fields when the info lookup for one item returns, then swaps the
 * loading dialog 3 for dialog 2.
 */
package com.mivorio.dev350134.app507556;

final class TrackInfoCallback27 implements TrackInfoListener {
    final Audio137057 activity;
    final AudioItem item;

    TrackInfoCallback27(Audio137057 activity, AudioItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onTrackInfo(TrackInfo trackInfo) {
        activity.removeDialog(3);
        activity.pendingItem = null;
        activity.trackInfoTitle = item.getTitle();

        // A null result leaves artist, album and year as empty strings, so the dialog still opens
        // with the title and description.
        if (trackInfo != null) {
            activity.trackInfoArtist = trackInfo.getArtist();
            activity.trackInfoAlbum = trackInfo.getAlbum();
            activity.trackInfoYear = trackInfo.getYear();
        } else {
            activity.trackInfoArtist = "";
            activity.trackInfoAlbum = "";
            activity.trackInfoYear = "";
        }

        // The shoutcast text is always cleared, and the scroll offset resets so each new dialog
        // starts at the top.
        activity.trackInfoShoutcast = "";
        activity.trackInfoDescription = item.getDescription();
        activity.trackInfoScrollY = 0;
        activity.showingTrackInfo = true;
        // With pendingTask cleared, a later cancel through LoadCancelListener6 finds nothing to
        // cancel.
        activity.pendingTask = null;
        activity.showDialog(2);
    }
}
