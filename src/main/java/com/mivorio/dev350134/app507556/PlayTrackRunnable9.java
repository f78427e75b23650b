/*
 * After track info has loaded, replaces dialog 3 with dialog 2: fills the info from the
 * LoadResult, resets the saved scroll offset to 0, marks the info open, then calls audio.isCached
 * with the item's name.
 */
package com.mivorio.dev350134.app507556;

final class PlayTrackRunnable9 implements Runnable {
    final Audio95899 audio;
    final AudioItem item;
    final LoadResult info;

    PlayTrackRunnable9(final Audio95899 audio, final AudioItem item, final LoadResult info) {
        this.audio = audio;
        this.item = item;
        this.info = info;
    }

    @Override
    public final void run() {
        audio.removeDialog(3);
        audio.setTrackInfo(item, info);
        audio.trackInfoScrollY = 0;
        audio.trackInfoOpen = true;
        audio.showDialog(2);
        audio.isCached(item.getName());
    }
}
