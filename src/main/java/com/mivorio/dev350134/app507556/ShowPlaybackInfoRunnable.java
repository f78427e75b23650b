/*
 * Opens dialog 2 with details that setTrackInfo builds from the item and its LoadResult. Before
 * that, it removes dialog 3 and resets trackInfoScrollY to the top.
 */
package com.mivorio.dev350134.app507556;

final class ShowPlaybackInfoRunnable implements Runnable {

    final AudioItem item;

    final LoadResult playbackInfo;

    final Audio137057 activity;

    ShowPlaybackInfoRunnable(Audio137057 Audio119257, AudioItem AudioItem, LoadResult loadresult) {
        activity = Audio119257;
        item = AudioItem;
        playbackInfo = loadresult;
    }

    @Override
    public final void run() {
        activity.removeDialog(3);
        activity.setTrackInfo(item, playbackInfo);
        activity.trackInfoScrollY = 0;
        activity.showingTrackInfo = true;
        activity.showDialog(2);
        activity.isCached(item.getUrl());
    }
}
