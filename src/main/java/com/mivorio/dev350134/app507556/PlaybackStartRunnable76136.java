/*
 * Replaces dialog 3 with dialog 2 for a loaded track. The activity first fills its track fields
 * from the result, and the saved scroll offset is reset to 0 so the dialog opens at the top.
 * showingTrackInfo is set before the dialog is shown.
 */
package com.mivorio.dev350134.app507556;

// Shows the loaded track info
final class PlaybackStartRunnable76136 implements Runnable {
    final Audio92866 activity;
    final AudioItem item;
    final LoadResult result;

    PlaybackStartRunnable76136(Audio92866 activity, AudioItem item, LoadResult result) {
        this.activity = activity;
        this.item = item;
        this.result = result;
    }

    @Override
    public final void run() {
        activity.removeDialog(3);
        activity.showTrackInfo(item, result);

        activity.trackInfoScrollY = 0;
        activity.showingTrackInfo = true;
        activity.showDialog(2);
        activity.isFileCached(item.getUrl());
    }
}
