package com.mivorio.dev350134.app507556;

// Runnable that shows the track info dialog with only the item's own details
final class ResetTrackRunnable implements Runnable {
    final AudioActivity2 activity;
    final AudioItem item;

    ResetTrackRunnable(final AudioActivity2 activity,
                       final AudioItem item) {
        this.activity = activity;
        this.item = item;
    }

    /**
     * Shows the dialog with title and path only, for when no extra metadata is to be fetched.
     */
    @Override
    public final void run() {
        activity.removeDialog(3);
        AudioActivity2.clearLoadState(activity);
        // Reset happens before the fields are set, so these values are the ones left for the
        // dialog.
        AudioActivity2.resetTrackInfo(activity);
        activity.trackTitle = item.getTitle();
        activity.trackArtist = "";
        activity.trackAlbum = "";
        activity.trackYear = "";
        activity.trackGenre = "";
        activity.trackPath = item.getPath();
        AudioActivity2.refreshDisplay(activity);
        activity.dialogShowing = true;
        activity.showDialog(2);
    }
}
