/*
 * Presents fetched track details in Audio132631: dialog 3 goes away, setTrackInfo takes the item
 * and result, the scroll offset resets, dialog 2 opens, and refreshItem runs for the item's url.
 */
package com.mivorio.dev350134.app507556;

final class TrackLoadedRunnable3 implements Runnable
{
	final Audio132631 activity;
    final AudioItem item;
    final LoadResult result;

    TrackLoadedRunnable3(Audio132631 audioActivity, AudioItem audioitem, LoadResult loadresult)
    {
        super();
        activity = audioActivity;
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
