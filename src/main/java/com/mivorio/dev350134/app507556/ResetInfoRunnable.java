package com.mivorio.dev350134.app507556;

/**
 * Shows dialog 2 with just the title and path, leaving the other fields blank.
 */
final class ResetInfoRunnable implements Runnable {
    final PlayerScreen player;
    final AudioItem item;

    ResetInfoRunnable(PlayerScreen player, AudioItem item) {
        this.player = player;
        this.item = item;
    }

    @Override
    public final void run() {
        player.removeDialog(3);
        com.mivorio.dev350134.app507556.PlayerScreen.clearTrackInfo(player);
        com.mivorio.dev350134.app507556.PlayerScreen.clearLoadState(player);
        player.trackTitle = item.getTitle();
        player.trackAlbum = "";
        player.trackArtist = "";
        player.trackYear = "";
        player.trackComment = "";
        player.trackPath = item.getPath();
        com.mivorio.dev350134.app507556.PlayerScreen.refreshTrackViews(player);
        player.dialogShowing = true;
        player.showDialog(2);
    }
}
