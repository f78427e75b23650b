/*
 * Closes dialog 3, applies the load result to the item's info, resets scrolling and shows dialog
 * 2.
 */
package com.mivorio.dev350134.app507556;

final class TrackLoadRunnable6 implements Runnable {

    final Audio98723 audio;
    final AudioItem item;
    final LoadResult result;

    TrackLoadRunnable6(Audio98723 playeractivityb, AudioItem aaudioitem, LoadResult loadresult) {
        audio = playeractivityb;
        item = aaudioitem;
        result = loadresult;
    }

    public final void run() {
        audio.removeDialog(3);
        audio.applyTrackInfo(item, result);
        // Offset 0 places the info at the top, and ScrollRunnable3 scrolls the view to this value.
        audio.trackInfoScrollY = 0;
        audio.showingTrackInfo = true;
        audio.showDialog(2);
        // The cache check runs after the dialog is requested and uses the item's URI.
        audio.isCached(item.getUri());
    }
}
