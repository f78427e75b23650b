/*
 * Closes dialog 3, applies the loaded result to the screen's track fields, and opens dialog 2
 * scrolled to the top.
 */
package com.mivorio.dev350134.app507556;

final class TrackLoadedRunnableAlt implements Runnable {
    final Audio132631 player;
    final AudioItem item;
    final LoadResult result;

    TrackLoadedRunnableAlt(Audio132631 audio, AudioItem item, LoadResult result) {
        this.player = audio;
        this.item = item;
        this.result = result;
    }

    @Override
    public final void run() {
        player.removeDialog(3);
        player.setTrackInfo(item, result);
        player.trackInfoScrollY = 0;
        player.showingTrackInfo = true;
        player.showDialog(2);
        // After the dialog is shown, refreshItem is called with the item's key.
        player.refreshItem(item.getKey());
    }
}
