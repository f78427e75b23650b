/*
 * Fills Audio98723's track-info fields from a TrackInfo result for the item given at construction,
 * then replaces dialog 3 with dialog 2.
 */
package com.mivorio.dev350134.app507556;

final class TrackInfoHandler implements TrackInfoListener
{
    final Audio98723 activity;

    TrackInfoHandler(Audio98723 a, AudioItem audioitem)
    {
        activity = a;
        item = audioitem;
    }

    public final void onTrackInfo(TrackInfo trackInfo)
    {
        activity.removeDialog(3);
        activity.pendingItem = null;
        activity.trackInfoTitle = item.getTitle();
        // A null result still opens the dialog, with only the item's title and description and
        // empty artist, album and year.
        if (trackInfo != null)
        {
            activity.trackInfoArtist = trackInfo.getArtist();
            activity.trackInfoAlbum = trackInfo.getAlbum();
            activity.trackInfoYear = trackInfo.getYear();
        } else
        {
            activity.trackInfoArtist = "";
            activity.trackInfoAlbum = "";
            activity.trackInfoYear = "";
        }
        activity.trackInfoShoutcast = "";
        activity.trackInfoDescription = item.getDescription();
        // The offset is reset so the dialog starts at the top instead of at a previous item's
        // scroll position.
        activity.trackInfoScrollY = 0;
        activity.showingTrackInfo = true;
        activity.loadTask = null;
        activity.showDialog(2);
    }

    final AudioItem item;
}
