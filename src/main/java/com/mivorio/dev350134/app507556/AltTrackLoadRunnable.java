package com.mivorio.dev350134.app507556;

final class AltTrackLoadRunnable implements Runnable {
    final Audio95365 activity;
    final AudioItem item;
    final LoadResult result;

    AltTrackLoadRunnable(Audio95365 audio, AudioItem item, LoadResult result) {
        this.activity = audio;
        this.item = item;
        this.result = result;
    }

    @Override
    public final void run() {
        activity.removeDialog(3);
        Audio95365.access$3200(activity, item, result);
        Audio95365.access$4600(activity);
        activity.infoDialogShown = true;
        activity.showDialog(2);
        Audio95365.access$4100(activity, item.getUrl());
    }
}
