package com.mivorio.dev350134.app507556;

/**
 * Clears dialog 3, fills the track details from the load result, shows dialog 2, then starts
 * loading info for the item's id.
 */
final class PlayTrackRunnable7 implements Runnable {
    final Audio100317 activity;
    final AudioItem item;
    final LoadResult result;

    PlayTrackRunnable7(Audio100317 activity, AudioItem item, LoadResult result) {
        this.activity = activity;
        this.item = item;
        this.result = result;
    }

    public final void run() {
        activity.removeDialog(3);
        Audio100317.showTrackMetadata(activity, item, result);
        Audio100317.prepareTrackInfoDialog(activity);
        activity.showingTrackInfo = true;
        activity.showDialog(2);
        Audio100317.loadTrackInfo(activity, item.getId());
    }
}
