/*
 * Closes dialog 3, drops the pending lookup and opens dialog 2 built from the item alone.
 */
package com.mivorio.dev350134.app507556;

/**
 * Shows dialog 2 with just the title and description, leaving the other fields blank.
 */
final class ResetInfoRunnable implements Runnable {
    final Audio95899 player;
    final AudioItem item;

    ResetInfoRunnable(Audio95899 player, AudioItem item) {
        this.player = player;
        this.item = item;
    }

    @Override
    public final void run() {
        // Removing dialog 3 and clearing pendingTask first means a later cancel of that dialog
        // finds no task to stop.
        player.removeDialog(3);
        player.pendingItem = null;
        player.pendingTask = null;
        player.trackTitle = item.getTitle();
        player.trackAlbum = "";
        player.trackArtist = "";
        player.trackYear = "";
        player.trackShoutcast = "";
        player.trackDescription = item.getDescription();
        // Offset 0 makes ScrollRunnable2 start the text at the top, and trackInfoOpen is set
        // before showDialog.
        player.trackInfoScrollY = 0;
        player.trackInfoOpen = true;
        player.showDialog(2);
    }
}
