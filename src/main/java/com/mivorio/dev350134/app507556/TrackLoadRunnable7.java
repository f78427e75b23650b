package com.mivorio.dev350134.app507556;

final class TrackLoadRunnable7 implements Runnable {
    final Audio132625 activity;
    final AudioItem item;
    final LoadResult loadedTrack;

    TrackLoadRunnable7(Audio132625 activity, AudioItem item, LoadResult loadedTrack) {
        this.activity = activity;
        this.item = item;
        this.loadedTrack = loadedTrack;
    }

    /**
     * Swaps dialog 3 for dialog 2, setting infoDialogShown before the show; the file name goes to
     * access$4100 last.
     */
    public final void run() {
        this.activity.removeDialog(3);
        Audio132625.access$3200(this.activity, this.item, this.loadedTrack);
        Audio132625.access$4600(this.activity);
        this.activity.infoDialogShown = true;
        this.activity.showDialog(2);
        Audio132625.access$4100(this.activity, this.item.getFileName());
    }
}
