/*
 * Shows loaded track details in Audio92866. It removes dialog 3, passes the item and result to
 * showTrackInfo, resets the scroll offset, sets showingTrackInfo and opens dialog 2, then calls
 * isFileCached with the item's url.
 */
package com.mivorio.dev350134.app507556;

final class TrackLoadedRunnable2 implements Runnable
{
    final Audio92866 activity;
    final AudioItem item;
    final LoadResult result;

    TrackLoadedRunnable2(Audio92866 audioActivity, AudioItem audioitem, LoadResult loadresult)
    {
        super();
        activity = audioActivity;
        item = audioitem;
        result = loadresult;
    }

    public final void run()
    {
        activity.removeDialog(3);
        activity.showTrackInfo(item, result);
        activity.trackInfoScrollY = 0;
        activity.showingTrackInfo = true;
        activity.showDialog(2);
        activity.isFileCached(item.getUrl());
    }
}
