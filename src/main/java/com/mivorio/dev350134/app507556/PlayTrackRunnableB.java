package com.mivorio.dev350134.app507556;

final class PlayTrackRunnableB implements Runnable {
    final AudioActivity3 activity;
    final AudioItem item;
    final LoadResult trackData;

    PlayTrackRunnableB(final AudioActivity3 activity,
                       final AudioItem item,
                       final LoadResult trackData) {
        this.activity = activity;
        this.item = item;
        this.trackData = trackData;
    }

    @Override
    public final void run() {
        // The loading dialog goes before the info dialog is shown.
        activity.removeDialog(3);
        AudioActivity3.applyLoadResult(activity, item, trackData);
        AudioActivity3.refreshDisplay(activity);
        activity.dialogShowing = true;
        activity.showDialog(2);
        // Playback starts last, after the display holds the loaded data.
        AudioActivity3.playTrack(activity, item.getKey());
    }
}
