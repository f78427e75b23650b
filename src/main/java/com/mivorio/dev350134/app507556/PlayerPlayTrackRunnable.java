package com.mivorio.dev350134.app507556;

/**
 * Fills the track-info views from the load result, shows dialog 2, then looks up whether the item is downloaded.
 */
final class PlayerPlayTrackRunnable implements Runnable {
    final Audio96553 audio;
    final AudioItem item;
    final LoadResult info;

    PlayerPlayTrackRunnable(final Audio96553 audio, final AudioItem item, final LoadResult info) {
        this.audio = audio;
        this.item = item;
        this.info = info;
    }

    @Override
    public final void run() {
        // Views are updated before showDialog, so dialog 2 opens with this item's data.
        audio.removeDialog(3);
        Audio96553.setStreamInfo(audio, item, info);
        Audio96553.resetTrackInfoScrollY(audio);
        audio.showingTrackInfo = true;
        audio.showDialog(2);
        Audio96553.isDownloaded(audio, item.getUrl());
    }
}
