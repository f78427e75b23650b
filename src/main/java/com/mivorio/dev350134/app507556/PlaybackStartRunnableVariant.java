package com.mivorio.dev350134.app507556;

// Shows the loaded track info
final class PlaybackStartRunnableVariant implements Runnable {
    final Audio76137 activity;
    final AudioItem item;
    final LoadResult result;

    /**
     * Captures the item and load result to show later on the UI thread.
     */
    PlaybackStartRunnableVariant(Audio76137 activity, AudioItem item, LoadResult result) {
        this.activity = activity;
        this.item = item;
        this.result = result;
    }

    @Override
    public final void run() {
        // Closes dialog 3 before showing dialog 2 so only one is open.
        activity.removeDialog(3);
        activity.showTrackInfo(item, result);

        activity.prepareInfoDialog();
        // Set before showDialog so the dismiss listeners can clear it.
        activity.dialogVisible = true;
        activity.showDialog(2);
        activity.updateInfoDialog(item.getUrl());
    }
}
