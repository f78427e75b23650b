package com.mivorio.dev350134.app507556;

/**
 * Posted to run on the UI thread, since it removes and shows activity dialogs.
 */
final class TrackLoadRunnableB implements Runnable {
    final Audio96530 activity;
    final AudioItem item;
    final LoadResult callback;

    TrackLoadRunnableB(Audio96530 activity, AudioItem item, LoadResult callback) {
        this.activity = activity;
        this.item = item;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // The progress dialog goes first so it never sits over the track info dialog.
        this.activity.removeDialog(3);
        this.activity.showTrackMetadata(this.item, this.callback);
        this.activity.prepareTrackInfoDialog();
        this.activity.showingTrackInfo = true;
        this.activity.showDialog(2);
        this.activity.startTrackLoad(this.item.getUrl());
    }
}
