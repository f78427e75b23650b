/*
 * Runnable that replaces dialog 3 with dialog 2 for one item's loaded track info. It stores the
 * info through setTrackInfo, resets the saved scroll position to the top and sets showingTrackInfo
 * before calling showDialog.
 */
package com.mivorio.dev350134.app507556;

final class PlayItemTask implements Runnable {
    final Audio132631 audioActivity;
    final AudioItem item;
    final LoadResult loadResult;

    PlayItemTask(Audio132631 audio107514, AudioItem audioItem, LoadResult loadResult) {
        this.audioActivity = audio107514;
        this.item = audioItem;
        this.loadResult = loadResult;
    }

    @Override
	public final void run() {
        this.audioActivity.removeDialog(3);
        this.audioActivity.setTrackInfo(this.item, this.loadResult);
        this.audioActivity.trackInfoScrollY = 0;
        this.audioActivity.showingTrackInfo = true;
        this.audioActivity.showDialog(2);
        // The item's file is checked in the cache after the dialog is shown.
        this.audioActivity.isTrackCached(this.item.getId());
    }
}
