/*
 * Shows track info for one loaded item in Audio92866. It removes dialog 3, applies the load result
 * through showTrackInfo, resets the scroll offset, opens dialog 2 and then checks the item's URL
 * with isFileCached.
 */
package com.mivorio.dev350134.app507556;

final class TrackLoadedRunnable6 implements Runnable {
    final Audio92866 audio;
    final AudioItem item;
    final LoadResult result;

    TrackLoadedRunnable6(Audio92866 audio, AudioItem item, LoadResult result) {
        this.audio = audio;
        this.item = item;
        this.result = result;
    }

    @Override
    public void run() {
        this.audio.removeDialog(3);
        this.audio.showTrackInfo(this.item, this.result);
        // The scroll offset and the flag are set after showTrackInfo, so they hold when
        // showDialog(2) runs.
        this.audio.trackInfoScrollY = 0;
        this.audio.showingTrackInfo = true;
        this.audio.showDialog(2);
        this.audio.isFileCached(this.item.getUrl());
    }
}
