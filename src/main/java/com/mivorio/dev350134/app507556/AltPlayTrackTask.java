package com.mivorio.dev350134.app507556;

/**
 * Shows the track info dialog for an item, then looks up whether that item is cached.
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
        this.activity.setTrackInfo(this.item, this.listener);
        this.activity.mTrackInfoScrollY = 0;
        this.activity.mShowingTrackInfo = true;
        this.activity.showDialog(2);
        // The cache lookup runs only after dialog 2 is shown.
        this.activity.isCached(this.item.getUri());
    }
}
