/*
 * Shows loaded track details: closes dialog 3, stores the item's info from the result, and opens
 * dialog 2 at the top.
 */
package com.mivorio.dev350134.app507556;

final class TrackLoadedRunnable3PlayerScreen implements Runnable {
    final Audio95899 player;
    final AudioItem item;
    final LoadResult result;

    TrackLoadedRunnable3PlayerScreen(Audio95899 player, AudioItem item, LoadResult result) {
        this.player = player;
        this.item = item;
        this.result = result;
    }

    @Override
    public final void run() {
        player.removeDialog(3);
        player.setTrackInfo(item, result);
        // Resetting to 0 lets ScrollRunnable2 start at the top; the open flag is set before
        // showDialog.
        player.trackInfoScrollY = 0;
        player.trackInfoOpen = true;
        player.showDialog(2);
        player.isCached(item.getKey());
    }
}
