/*
 * Replaces dialog 3 with dialog 2 after filling the item's track info from a load result. The
 * scroll offset is reset and the showing flag set before the dialog is requested.
 */
package com.mivorio.dev350134.app507556;

final class DeferredTrackLoadRunnable implements Runnable {

    final Audio92843 audio;
    final AudioItem item;
    final LoadResult result;

    DeferredTrackLoadRunnable(Audio92843 playeractivityc, AudioItem aaudioitem, LoadResult loadresult) {
        audio = playeractivityc;
        item = aaudioitem;
        result = loadresult;
    }

    public final void run() {
        audio.removeDialog(3);
        audio.fillTrackInfo(item, result);
        // Offset 0 makes new info start at the top, not where a previous one was left.
        audio.trackInfoScrollY = 0;
        audio.showingTrackInfo = true;
        audio.showDialog(2);
        audio.hasNewInfoHtml(item.getKey());
    }
}
