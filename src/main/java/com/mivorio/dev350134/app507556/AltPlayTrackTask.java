package com.mivorio.dev350134.app507556;

/**
 * Shows the track info dialog for an item, then plays that item by its id.
 */
final class AltPlayTrackTask implements Runnable {
    final Audio132688 activity;
    final AudioItem item;
    final LoadResult listener;

    AltPlayTrackTask(Audio132688 activity, AudioItem item, LoadResult listener) {
        this.activity = activity;
        this.item = item;
        this.listener = listener;
    }

    @Override
    public final void run() {
        this.activity.removeDialog(3);
        Audio132688.fillTrackInfo(this.activity, this.item, this.listener);
        Audio132688.prepareInfoDialog(this.activity);
        this.activity.mShowingTrackInfo = true;
        this.activity.showDialog(2);
        // Playback starts only after dialog 2 is shown.
        Audio132688.playItemById(this.activity, this.item.getId());
    }
}
