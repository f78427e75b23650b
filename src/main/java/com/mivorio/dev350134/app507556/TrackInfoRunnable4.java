package com.mivorio.dev350134.app507556;

/**
 * Shows the info dialog using only the item's title and path, with every tag field left blank.
 */
final class TrackInfoRunnable4 implements Runnable {

    final PlayerActivityB audio;
    final AudioItem item;

    TrackInfoRunnable4(PlayerActivityB playeractivityb, AudioItem aaudioitem) {
        audio = playeractivityb;
        item = aaudioitem;
    }

    public final void run() {
        audio.removeDialog(3);
        audio.setInfoFromLoadTask();
        audio.clearLoadTask();
        audio.title = item.getTitle();
        audio.artist = "";
        audio.album = "";
        audio.genre = "";
        audio.comment = "";
        audio.path = item.getPath();
        audio.setFields();
        audio.dialogShowing = true;
        audio.showDialog(2);
    }
}
