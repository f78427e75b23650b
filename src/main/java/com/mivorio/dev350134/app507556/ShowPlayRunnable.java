package com.mivorio.dev350134.app507556;

/**
 * Shows the track details dialog once the load result for the item is known.
 */
final class ShowPlayRunnable implements Runnable {

    final Audio95899 audio;
    final AudioItem item;
    final LoadResult result;

    ShowPlayRunnable(Audio95899 audio, AudioItem item, LoadResult result) {
        this.audio = audio;
        this.item = item;
        this.result = result;
    }

    @Override
    public void run() {
        audio.removeDialog(3);
        audio.setTrackInfo(item, result);
        audio.trackInfoScrollY = 0;
        audio.trackInfoOpen = true;
        audio.showDialog(2);
        audio.setTrackTitleText(item.getPath());
    }
}
