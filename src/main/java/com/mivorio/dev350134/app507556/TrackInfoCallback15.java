/*
 * Fills Audio96528's track-info fields when metadata for the stored item arrives, then swaps the
 * loading dialog 3 for dialog 2.
 */
package com.mivorio.dev350134.app507556;

final class TrackInfoCallback15 implements TrackInfoListener
{
    final Audio96528 audio;
    final AudioItem item;

    TrackInfoCallback15(Audio96528 a, AudioItem it)
    {
        audio = a;
        item = it;
    }

    public final void onTrackInfo(TrackInfo info)
    {
        audio.removeDialog(3);
        Audio96528.clearPendingItem(audio);
        audio.trackInfoTitle = item.getTitle();
        // A null result still opens the dialog, showing only the item's title and description with
        // empty artist, album and year.
        if (info != null)
        {
            audio.trackInfoArtist = info.getArtist();
            audio.trackInfoAlbum = info.getAlbum();
            audio.trackInfoYear = info.getYear();
        } else
        {
            audio.trackInfoArtist = "";
            audio.trackInfoAlbum = "";
            audio.trackInfoYear = "";
        }
        // The shoutcast field is always emptied on this path, with or without info.
        audio.trackInfoShoutcast = "";
        audio.trackInfoDescription = item.getDescription();
        Audio96528.resetTrackInfoScrollY(audio);
        audio.showingTrackInfo = true;
        Audio96528.clearLoadTask(audio);
        audio.showDialog(2);
    }
}
