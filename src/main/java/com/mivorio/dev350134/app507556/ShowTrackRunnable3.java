/*
 * Removes dialog 3, clears the pending item and task, and sets artist, album, year and shoutcast
 * to empty strings. It then resets the scroll offset to 0 and sets trackInfoOpen before showing
 * dialog 2.
 */
package com.mivorio.dev350134.app507556;

/**
 * Shows dialog 2 with only the item's title and description.
 */
final class ShowTrackRunnable3 implements Runnable {
    final Audio95899 audio;
    final AudioItem item;

    ShowTrackRunnable3(Audio95899 audio, AudioItem item) {
        this.audio = audio;
        this.item = item;
    }

    @Override
    public final void run() {
        audio.removeDialog(3);
        audio.pendingItem = null;
        // With pendingTask null, PlayerCancelTaskListener2 finds nothing to cancel afterwards.
        audio.pendingTask = null;
        audio.trackTitle = item.getTitle();
        audio.trackArtist = "";
        audio.trackAlbum = "";
        audio.trackYear = "";
        audio.trackShoutcast = "";
        audio.trackDescription = item.getDescription();
        audio.trackInfoScrollY = 0;
        audio.trackInfoOpen = true;
        audio.showDialog(2);
    }
}
