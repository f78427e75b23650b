package com.mivorio.dev350134.app507556;

/**
 * Runs once a track has loaded. It swaps dialog 3 for dialog 2 and marks the item as now playing.
 */
final class TrackLoadedRunnable3 implements Runnable {
    final PlayerScreen player;
    final AudioItem item;
    final LoadResult result;

    TrackLoadedRunnable3(PlayerScreen player, AudioItem item, LoadResult result) {
        this.player = player;
        this.item = item;
        this.result = result;
    }

    @Override
    public final void run() {
        player.removeDialog(3);
        com.mivorio.dev350134.app507556.PlayerScreen.applyLoadResult(player, item, result);
        com.mivorio.dev350134.app507556.PlayerScreen.refreshTrackViews(player);
        // This flag is set before the dialog is shown. The cancel and click listeners clear it
        // again.
        player.dialogShowing = true;
        player.showDialog(2);
        com.mivorio.dev350134.app507556.PlayerScreen.setNowPlaying(player, item.getKey());
    }
}
