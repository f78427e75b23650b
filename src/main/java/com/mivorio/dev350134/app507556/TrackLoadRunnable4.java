/*
 * Replaces dialog 3 with the track-info dialog 2 after applying the loaded track's metadata to the
 * activity for the item. It resets the scroll offset, sets showingTrackInfo, and finally calls
 * isCached with the item's id.
 */
package com.mivorio.dev350134.app507556;

final class TrackLoadRunnable4 implements Runnable
{
    final Audio98723 activity;
    final AudioItem item;
    final LoadResult track;

    TrackLoadRunnable4(Audio98723 a, AudioItem it, LoadResult lr)
    {
        activity = a;
        item = it;
        track = lr;
    }

    public final void run()
    {
        activity.removeDialog(3);
        activity.applyTrackInfo(item, track);
        activity.trackInfoScrollY = 0;
        activity.showingTrackInfo = true;
        activity.showDialog(2);
        activity.isCached(item.getId());
    }
}
