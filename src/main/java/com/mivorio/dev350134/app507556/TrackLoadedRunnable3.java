package com.mivorio.dev350134.app507556;

/**
 * Runs after a track loads: closes dialog 3 and opens dialog 2 with loaded details.
 */
final class TrackLoadedRunnable3 implements Runnable
{
	final AudioActivity3 activity;
    final AudioItem item;
    final LoadResult result;

    TrackLoadedRunnable3(AudioActivity3 audioActivity, AudioItem audioitem, LoadResult loadresult)
    {
        super();
        activity = audioActivity;
        item = audioitem;
        result = loadresult;
    }

    public final void run()
    {
        activity.removeDialog(3);
        AudioActivity3.access$3200(activity, item, result);
        AudioActivity3.access$4600(activity);
        // Set before showDialog so the dialog counts as shown.
        activity.dialogShowing = true;
        activity.showDialog(2);
        AudioActivity3.access$4100(activity, item.getUrl());
    }
}
