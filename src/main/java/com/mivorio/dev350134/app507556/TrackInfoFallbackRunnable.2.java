package com.mivorio.dev350134.app507556;

// Code to be run when we can't load file's tags
final class TrackInfoFallbackRunnable implements Runnable {
    final Audio76136 activity;
    final AudioItem item;
    TrackInfoFallbackRunnable(Audio76136 activity,AudioItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final void run() {
        activity.removeDialog(3);

        activity.hideLoadProgress();

        activity.clearLoadTask();

        activity.title = item.getTitle();
        activity.artist = "";
        activity.album = "";
        activity.year = "";
        activity.comment = "";
        activity.path = item.getPath();

        activity.prepareInfoDialog();
        activity.dialogVisible = true;
        activity.showDialog(2);
    }
}
