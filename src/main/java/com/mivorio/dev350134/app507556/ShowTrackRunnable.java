/*
 * Shows track details for an item without fetched info. It removes dialog 3, clears pendingItem
 * and loadTask, and takes the title and description from the item. Artist, album, year and
 * shoutcast are blanked, the scroll is reset, and dialog 2 is shown.
 */
package com.mivorio.dev350134.app507556;

final class ShowTrackRunnable implements Runnable {

    final Audio92866 audio;
    final AudioItem item;

    ShowTrackRunnable(Audio92866 audio, AudioItem item) {
        this.audio = audio;
        this.item = item;
    }

    @Override
    public void run() {
        audio.removeDialog(3);
        audio.pendingItem = null;
        audio.loadTask = null;
        audio.trackTitle = item.getTitle();
        audio.trackArtist = "";
        audio.trackAlbum = "";
        audio.trackYear = "";
        audio.trackShoutcast = "";
        audio.trackDescription = item.getDescription();
        audio.trackInfoScrollY = 0;
        audio.showingTrackInfo = true;
        audio.showDialog(2);
    }
}
