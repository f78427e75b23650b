/*
 * Fills the Audio95899 track fields for one AudioItem from a fetched TrackInfo and then opens
 * dialog 2. Before filling, it removes dialog 3 and clears the pending item; the pending task is
 * cleared just before the dialog is shown.
 */
package com.mivorio.dev350134.app507556;

final class TrackInfoCallback24 implements TrackInfoListener {

    final AudioItem item;

    final Audio95899 activity;

    TrackInfoCallback24(Audio95899 Audio119246, AudioItem AudioItem) {
        activity = Audio119246;
        item = AudioItem;
    }

    @Override
    public final void onTrackInfo(TrackInfo trackinfo)
    {
        activity.removeDialog(3);
        activity.pendingItem = null;
        activity.trackTitle = item.getTitle();
        // A null TrackInfo still opens the dialog, with artist, album and year blanked so that
        // values from an earlier track do not linger.
        if(trackinfo != null)
        {
            activity.trackArtist = trackinfo.getArtist();
            activity.trackAlbum = trackinfo.getAlbum();
            activity.trackYear = trackinfo.getYear();
        } else
        {
            activity.trackArtist = "";
            activity.trackAlbum = "";
            activity.trackYear = "";
        }
        activity.trackShoutcast = "";
        activity.trackDescription = item.getDescription();
        activity.trackInfoScrollY = 0;
        activity.trackInfoOpen = true;
        activity.pendingTask = null;
        activity.showDialog(2);
    }
}
