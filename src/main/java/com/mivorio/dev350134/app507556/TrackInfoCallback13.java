package com.mivorio.dev350134.app507556;

// Bridge implementation that passes fetched track info to the UI thread
final class TrackInfoCallback13 implements TrackInfoListener {
    final AudioActivity2 activity;
    final AudioItem item;

    TrackInfoCallback13(final AudioActivity2 activity,
                        final AudioItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final void onTrackInfo(final TrackInfo info) {
        activity.removeDialog(3);
        AudioActivity2.clearLoadState(activity);
        activity.trackTitle = item.getTitle();
        if (info != null) {
            activity.trackArtist = info.getArtist();
            activity.trackAlbum = info.getAlbum();
            activity.trackYear = info.getYear();
        } else {
            activity.trackArtist = "";
            activity.trackAlbum = "";
            activity.trackYear = "";
        }
        // Genre is always blank here, even when info was fetched.
        activity.trackGenre = "";
        activity.trackPath = item.getPath();
        AudioActivity2.refreshDisplay(activity);
        activity.dialogShowing = true;
        // Runs after the fields are filled and before the dialog is shown.
        AudioActivity2.resetTrackInfo(activity);
        activity.showDialog(2);
    }
}
