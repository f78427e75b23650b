/*
 * Shows track info after a load: closes dialog 3, copies the LoadResult into the activity through
 * applyTrackMetadata, resets the saved scroll offset, marks showingTrackInfo and shows dialog 2,
 * then calls isCached for the item's URL.
 */
package com.mivorio.dev350134.app507556;

final class TrackLoadRunnableB implements Runnable {
    final Audio96528 activity;
    final AudioItem item;
    final LoadResult callback;

    TrackLoadRunnableB(Audio96528 activity, AudioItem item, LoadResult callback) {
        this.activity = activity;
        this.item = item;
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.activity.removeDialog(3);
        // Metadata is applied before showDialog, so the dialog's fields are already set when it
        // opens.
        Audio96528.applyTrackMetadata(this.activity, this.item, this.callback);
        Audio96528.resetTrackInfoScrollY(this.activity);
        this.activity.showingTrackInfo = true;
        this.activity.showDialog(2);
        Audio96528.isCached(this.activity, this.item.getUrl());
    }
}
