/*
 * The Audio95899 counterpart shows track details without fetched info. It removes dialog 3, clears
 * pendingItem and pendingTask, and takes the title and description from the item. Artist, album,
 * year and shoutcast are blanked, the scroll resets, trackInfoOpen is set and dialog 2 is shown.
 */
package com.mivorio.dev350134.app507556;

final class ShowTrackRunnableAlt implements Runnable {

    final Audio95899 audio;
    final AudioItem item;

    ShowTrackRunnableAlt(Audio95899 audio, AudioItem item) {
        this.audio = audio;
        this.item = item;
    }

    @Override
    public void run() {
        audio.removeDialog(3);
        audio.pendingItem = null;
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
