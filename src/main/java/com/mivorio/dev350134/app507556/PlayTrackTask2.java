/*
 * Shows a loaded result: removes dialog 3, stores the item and result through setTrackInfo, resets
 * trackInfoScrollY so the view starts at the top, and opens dialog 2.
 */
package com.mivorio.dev350134.app507556;

final class PlayTrackTask2 implements Runnable {
    final LoadResult result;
    final AudioItem item;
    final Audio137057 audio;

    PlayTrackTask2(Audio137057 audio, AudioItem item, LoadResult result) {
        this.audio = audio;
        this.item = item;
        this.result = result;
    }

    @Override
    public void run() {
        audio.removeDialog(3);
        audio.setTrackInfo( item, result);
        audio.trackInfoScrollY = 0;
        audio.showingTrackInfo = true;
        audio.showDialog(2);
        audio.isCached( item.getId());
    }
}
