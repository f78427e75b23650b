package com.mivorio.dev350134.app507556;

/**
 * Runs on the UI thread after a track loads, swapping the progress dialog for the info dialog.
 */
final class PlaybackStartRunnable3 implements Runnable {
    final Audio111098 activity;
    final AudioItem item;
    final LoadResult result;

    PlaybackStartRunnable3(Audio111098 activity, AudioItem item, LoadResult result)
    {
        this.activity = activity;
        this.item = item;
        this.result = result;
    }

    @Override
    public final void run() {
		activity.removeDialog(3);
		Audio111098.access$3200(activity, this.item, this.result);
		Audio111098.access$4600(activity);
        activity.trackInfoShown = true;
        // trackInfoShown is set before showDialog so dialog creation sees the flag.
        activity.showDialog(2);
        Audio111098.access$4100(activity, this.item.getKey());
    }
}
