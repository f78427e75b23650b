/*
 * Shows Audio96528's track-info dialog from the item's title and description alone. Dialog 3 is
 * removed, and the pending item and load task are cleared through static helpers. The other fields
 * are emptied, the scroll offset is reset and dialog 2 is shown.
 */
package com.mivorio.dev350134.app507556;

final class TrackInfoRunnable3 implements Runnable
{
    final Audio96528 audio;
    final AudioItem item;

    TrackInfoRunnable3(Audio96528 a, AudioItem it)
    {
        audio = a;
        item = it;
    }

    public final void run()
    {
        audio.removeDialog(3);
        Audio96528.clearPendingItem(audio);
        Audio96528.clearLoadTask(audio);
        audio.trackInfoTitle = item.getTitle();
        audio.trackInfoArtist = "";
        audio.trackInfoAlbum = "";
        audio.trackInfoYear = "";
        audio.trackInfoShoutcast = "";
        audio.trackInfoDescription = item.getDescription();
        Audio96528.resetTrackInfoScrollY(audio);
        audio.showingTrackInfo = true;
        audio.showDialog(2);
    }
}
