package com.mivorio.dev350134.app507556;

final class Audio98695TrackLoadRunnable
        implements Runnable
{
    final Audio98695 activity;
    final AudioItem item;
    final LoadResult result;

    Audio98695TrackLoadRunnable(Audio98695 audio, AudioItem audioitem, LoadResult loadresult)
    {
        activity = audio;
        item = audioitem;
        result = loadresult;
    }

    /**
     * Swaps the loading dialog (id 3) for the info dialog (id 2), then loads artwork for the
     * item's URL.
     */
    public final void run()
    {
        activity.removeDialog(3);
        Audio98695.applyTrackInfo(activity, item, result);
        Audio98695.refreshTrackInfoView(activity);
        activity.showingTrackInfo = true;
        activity.showDialog(2);
        Audio98695.loadArtwork(activity, item.getUrl());
    }
}
