package com.mivorio.dev350134.app507556;

/**
 * Clears dialog 3, fills the track details from the load result, shows dialog 2, then looks up
 * whether the item's file is cached.
 */
final class PlayTrackRunnable22 implements Runnable {
    final Audio102380 activity;
    final AudioItem item;
    final LoadResult result;

    PlayTrackRunnable22(Audio102380 activity, AudioItem item, LoadResult result) {
        this.activity = activity;
        this.item = item;
        this.result = result;
    }

    public final void run() {
        activity.removeDialog(3);
        activity.updateTrackInfo(item, result);
        activity.trackInfoScrollY = 0;
        activity.showingTrackInfo = true;
        activity.showDialog(2);
        activity.isFileInCacheDir(item.getId());
    }
}
