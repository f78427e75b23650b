/*
 * Shows a loaded result for one item. Dialog 3 is removed, setTrackInfo fills the fields from the
 * item and result, the scroll resets to the top, and dialog 2 opens with the showing flag set.
 */
package com.mivorio.dev350134.app507556;

final class TrackLoadRunnableB2 implements Runnable {
    final Audio137057 activity;
    final AudioItem item;
    final LoadResult result;

    TrackLoadRunnableB2(Audio137057 activity, AudioItem item, LoadResult result) {
        this.activity = activity;
        this.item = item;
        this.result = result;
    }

    @Override
    public void run() {
        activity.removeDialog(3);
        activity.setTrackInfo(item, result);
        activity.trackInfoScrollY = 0;
        activity.showingTrackInfo = true;
        activity.showDialog(2);
        activity.isCached(item.getPath());
    }
}
