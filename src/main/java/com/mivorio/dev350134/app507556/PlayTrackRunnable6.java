package com.mivorio.dev350134.app507556;

// Runnable that applies loaded track data and starts playback on the UI thread
final class PlayTrackRunnable6 implements Runnable {
    final AudioActivity2 activity;
    final AudioItem item;
    final LoadResult trackData;

    PlayTrackRunnable6(final AudioActivity2 activity, final AudioItem item,
                       final LoadResult trackData) {
        this.activity = activity;
        this.item = item;
        this.trackData = trackData;
    }

    @Override
    public final void run() {
        // The loading dialog is dropped before the info dialog opens so both are never shown
        // together.
        activity.removeDialog(3);
        AudioActivity2.applyLoadResult(activity, item, trackData);
        AudioActivity2.refreshDisplay(activity);
        activity.dialogShowing = true;
        activity.showDialog(2);
        // Playback starts last, after the display has taken the loaded data.
        AudioActivity2.playTrack(activity, item.getKey());
    }
}
