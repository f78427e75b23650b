/*
 * Fills the Audio137057 track-info fields for one AudioItem from a fetched TrackInfo, then opens
 * dialog 2. Before filling, it removes dialog 3 and clears the pending item; the pending task is
 * cleared just before the dialog is shown.
 */
package com.mivorio.dev350134.app507556;

final class AltTrackInfoCallback implements TrackInfoListener {

    final AudioItem item;

    final Audio137057 activity;

    AltTrackInfoCallback(Audio137057 Audio119257, AudioItem AudioItem) {
        activity = Audio119257;
        item = AudioItem;
    }

    @Override
    public final void onTrackInfo(TrackInfo trackinfo)
    {
        activity.removeDialog(3);
        activity.pendingItem = null;
        activity.trackInfoTitle = item.getTitle();
        // A null TrackInfo still opens the dialog, with artist, album and year set to empty
        // strings rather than left over from the previous track.
        if(trackinfo != null)
        {
            activity.trackInfoArtist = trackinfo.getArtist();
            activity.trackInfoAlbum = trackinfo.getAlbum();
            activity.trackInfoYear = trackinfo.getYear();
        } else
        {
            activity.trackInfoArtist = "";
            activity.trackInfoAlbum = "";
            activity.trackInfoYear = "";
        }
        activity.trackInfoShoutcast = "";
        activity.trackInfoDescription = item.getDescription();
        activity.trackInfoScrollY = 0;
        activity.showingTrackInfo = true;
        activity.pendingTask = null;
        activity.showDialog(2);
    }
}
