package com.mivorio.dev350134.app507556;

final class ShowPlaybackInfoRunnable implements Runnable {

    final AudioItem item;

    final LoadResult playbackInfo;

    final Audio119257 activity;

    ShowPlaybackInfoRunnable(Audio119257 Audio119257, AudioItem AudioItem, LoadResult loadresult) {
        activity = Audio119257;
        item = AudioItem;
        playbackInfo = loadresult;
    }

    @Override
    public final void run() {
        // Removes dialog 3 before the info dialog shows.
        activity.removeDialog(3);
        Audio119257.access$3200(activity, item, playbackInfo);
        Audio119257.access$4600(activity);
        activity.infoDialogShown = true;
        activity.showDialog(2);
        // Runs after showDialog, using the item's url.
        Audio119257.access$4100(activity, item.getUrl());
    }
}
