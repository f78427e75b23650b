/*
 * Swaps the loading dialog (id 3) for the track info dialog (id 2) after storing the item and load
 * result as track info and zeroing the scroll position, then calls refreshItem with the item's
 * URL.
 */
package com.mivorio.dev350134.app507556;

final class Audio98695TrackLoadRunnable
        implements Runnable
{
    final Audio132631 activity;
    final AudioItem item;
    final LoadResult result;

    Audio98695TrackLoadRunnable(Audio132631 audio, AudioItem audioitem, LoadResult loadresult)
    {
        activity = audio;
        item = audioitem;
        result = loadresult;
    }

    public final void run()
    {
        activity.removeDialog(3);
        activity.setTrackInfo(item, result);
        activity.trackInfoScrollY = 0;
        activity.showingTrackInfo = true;
        activity.showDialog(2);
        activity.refreshItem(item.getUrl());
    }
}
