package com.mivorio.dev350134.app507556;

/**
 * Clears dialog 3, fills the track details from the load result, shows dialog 2, then looks up
 * whether the item's file is cached.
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
        Audio100317.applyTrackInfo(activity, item, result);
        Audio100317.resetTrackInfoScrollY(activity);
        activity.showingTrackInfo = true;
        activity.showDialog(2);
        Audio100317.isCached(activity, item.getId());
    }
}
