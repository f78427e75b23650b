/*
 * Closes dialog 3, has the activity's showTrackInfo fill the fields from the item and load result,
 * then opens dialog 2.
 */
package com.mivorio.dev350134.app507556;

final class Audio111278LoadTask implements Runnable {
    final Audio92866 activity;
    final AudioItem item;
    final LoadResult track;

    Audio111278LoadTask(Audio92866 audio111278, AudioItem audioItem, LoadResult loadResult) {
        this.activity = audio111278;
        this.item = audioItem;
        this.track = loadResult;
    }

    @Override
    public final void run() {
        this.activity.removeDialog(3);
        this.activity.showTrackInfo(this.item, this.track);
        // The scroll reset follows showTrackInfo, so any offset set there is overwritten.
        this.activity.trackInfoScrollY = 0;
        this.activity.showingTrackInfo = true;
        this.activity.showDialog(2);
        this.activity.isFileCached(this.item.getUrl());
    }
}
