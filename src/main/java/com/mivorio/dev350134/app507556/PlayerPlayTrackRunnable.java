package com.mivorio.dev350134.app507556;

/**
 * Fills the track-info views from the load result, shows dialog 2, then requests more details.
 */
final class PlayerPlayTrackRunnable implements Runnable {
    final QueueActivity audio;
    final AudioItem item;
    final LoadResult info;

    PlayerPlayTrackRunnable(final QueueActivity audio, final AudioItem item, final LoadResult info) {
        this.audio = audio;
        this.item = item;
        this.info = info;
    }

    @Override
    public final void run() {
        // Views are updated before showDialog, so dialog 2 opens with this item's data.
        audio.removeDialog(3);
        audio.applyTrackInfo(item, info);
        audio.updateTrackInfoViews();
        audio.dialogShowing = true;
        audio.showDialog(2);
        audio.requestTrackDetails(item.getName());
    }
}
