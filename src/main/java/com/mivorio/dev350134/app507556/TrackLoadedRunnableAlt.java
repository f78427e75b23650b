package com.mivorio.dev350134.app507556;

/**
 * Swaps dialog 3 for dialog 2 after a load and marks the item as now playing.
 */
final class TrackLoadedRunnableAlt implements Runnable {
    final PlayerScreenAlt player;
    final AudioItem item;
    final LoadResult result;

    TrackLoadedRunnableAlt(PlayerScreenAlt audio, AudioItem item, LoadResult result) {
        this.player = audio;
        this.item = item;
        this.result = result;
    }

    @Override
    public final void run() {
        player.removeDialog(3);
        com.mivorio.dev350134.app507556.PlayerScreenAlt.applyLoadResult(player, item, result);
        com.mivorio.dev350134.app507556.PlayerScreenAlt.refreshTrackViews(player);
        // Set before showing, and cleared again by the dialog listeners.
        player.dialogShowing = true;
        player.showDialog(2);
        com.mivorio.dev350134.app507556.PlayerScreenAlt.setNowPlaying(player, item.getKey());
    }
}
