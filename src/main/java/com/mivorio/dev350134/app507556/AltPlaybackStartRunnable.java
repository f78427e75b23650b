package com.mivorio.dev350134.app507556;

/**
 * Posted to the UI thread after a load in Audio111105; replaces the progress dialog with the track
 * info dialog.
 */
final class AltPlaybackStartRunnable implements Runnable {
    final Audio111105 activity;
    final AudioItem item;
    final LoadResult result;

    AltPlaybackStartRunnable(Audio111105 activity, AudioItem item, LoadResult result)
    {
        this.activity = activity;
        this.item = item;
        this.result = result;
    }

    @Override
    public final void run() {
		this.activity.removeDialog(3);
		Audio111105.access$3200(this.activity, this.item, this.result);
		Audio111105.access$4600(this.activity);
        // The flag is set before showDialog so the dialog is built with the info already marked
        // shown.
        this.activity.trackInfoShown = true;
        this.activity.showDialog(2);
        Audio111105.access$4100(this.activity, this.item.getKey());
    }
}
