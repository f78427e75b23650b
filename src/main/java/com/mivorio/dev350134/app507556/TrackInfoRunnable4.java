package com.mivorio.dev350134.app507556;

/**
 * Shows the info dialog using only the item's title and description, with every tag field left blank.
 */
final class TrackInfoRunnable4 implements Runnable {

    final Audio98723 audio;
    final AudioItem item;

    TrackInfoRunnable4(Audio98723 playeractivityb, AudioItem aaudioitem) {
        audio = playeractivityb;
        item = aaudioitem;
    }

    public final void run() {
        audio.removeDialog(3);
        audio.pendingItem = null;
        audio.loadTask = null;
        audio.trackInfoTitle = item.getTitle();
        audio.trackInfoArtist = "";
        audio.trackInfoAlbum = "";
        audio.trackInfoYear = "";
        audio.trackInfoShoutcast = "";
        audio.trackInfoDescription = item.getDescription();
        audio.trackInfoScrollY = 0;
        audio.showingTrackInfo = true;
        audio.showDialog(2);
    }
}
