package com.mivorio.dev350134.app507556;

// Runnable that shows the track info dialog with only the item's own details
final class ResetTrackRunnable implements Runnable {
    final Audio92866 activity;
    final AudioItem item;

    ResetTrackRunnable(final Audio92866 activity,
                       final AudioItem item) {
        this.activity = activity;
        this.item = item;
    }

    /**
     * Shows the dialog with title and description only, for when no extra metadata is to be fetched.
     */
    @Override
    public final void run() {
        activity.removeDialog(3);
        activity.pendingItem = null;
        // Reset happens before the fields are set, so these values are the ones left for the
        // dialog.
        activity.loadTask = null;
        activity.trackTitle = item.getTitle();
        activity.trackArtist = "";
        activity.trackAlbum = "";
        activity.trackYear = "";
        activity.trackShoutcast = "";
        activity.trackDescription = item.getDescription();
        activity.trackInfoScrollY = 0;
        activity.showingTrackInfo = true;
        activity.showDialog(2);
    }
}
