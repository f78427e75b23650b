package com.mivorio.dev350134.app507556;

/**
 * Applies a loaded track, shows the info dialog and requests the track info.
 */
final class PlaylistPlayRunnable implements Runnable {
    private final Audio92866 owner;
    private final AudioItem item;
    private final LoadResult trackResult;

    PlaylistPlayRunnable(final Audio92866 owner, final AudioItem item, final LoadResult trackResult) {
        this.owner = owner;
        this.item = item;
        this.trackResult = trackResult;
    }

    @Override
    public final void run() {
        // The track is applied before the info text is built and the dialog shown.
        owner.removeDialog(3);
        owner.showTrackInfo(item, trackResult);
        owner.trackInfoScrollY = 0;
        owner.showingTrackInfo = true;
        owner.showDialog(2);
        // Last, the cache is checked for the track; the answer is not used.
        owner.isFileCached(item.getUrl());
    }
}
