package com.mivorio.dev350134.app507556;

/**
 * Posted to show the track info dialog once loading is done; the progress dialog (3) is removed
 * before the info dialog (2) opens.
 */
final class TrackLoadRunnable6 implements Runnable {

    final PlayerActivityB audio;
    final AudioItem item;
    final LoadResult result;

    TrackLoadRunnable6(PlayerActivityB playeractivityb, AudioItem aaudioitem, LoadResult loadresult) {
        audio = playeractivityb;
        item = aaudioitem;
        result = loadresult;
    }

    public final void run() {
        audio.removeDialog(3);
        audio.fillTrackInfo(item, result);
        audio.setFields();
        // Set before showDialog so dismiss and cancel listeners have a flag to clear.
        audio.dialogShowing = true;
        audio.showDialog(2);
        audio.updateTrackInfo(item.getKey());
    }
}
