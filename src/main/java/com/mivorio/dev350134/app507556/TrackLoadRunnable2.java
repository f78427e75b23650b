package com.mivorio.dev350134.app507556;

final class TrackLoadRunnable2 implements Runnable {
    final Audio95159 activity;
    final AudioItem item;
    final LoadResult result;

    TrackLoadRunnable2(Audio95159 activity, AudioItem item, LoadResult result) {
        this.activity = activity;
        this.item = item;
        this.result = result;
    }

    @Override
    public final void run() {
        // Closes dialog 3, applies the loaded result, then shows dialog 2 with the flag set, so
        // that state handling can restore it.
        activity.removeDialog(3);
        Audio95159.access$3200(activity, item, result);
        Audio95159.access$4600(activity);
        activity.infoDialogShown = true;
        activity.showDialog(2);
        Audio95159.access$4100(activity, item.getUrl());
    }
}
