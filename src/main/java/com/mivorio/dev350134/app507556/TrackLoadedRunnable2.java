package com.mivorio.dev350134.app507556;

/**
 * Runs after a track loads: closes dialog 3 and opens dialog 2 with the loaded details.
 */
final class TrackLoadedRunnable2 implements Runnable
{
    final AudioActivity2 activity;
    final AudioItem item;
    final LoadResult result;

    TrackLoadedRunnable2(AudioActivity2 audioActivity, AudioItem audioitem, LoadResult loadresult)
    {
        super();
        activity = audioActivity;
        item = audioitem;
        result = loadresult;
    }

    public final void run()
    {
        activity.removeDialog(3);
        AudioActivity2.access$3200(activity, item, result);
        AudioActivity2.access$4600(activity);
        // Set before showDialog so the dialog state is marked as shown.
        activity.dialogShowing = true;
        activity.showDialog(2);
        AudioActivity2.access$4100(activity, item.getUrl());
    }
}
