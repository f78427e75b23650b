package com.mivorio.dev350134.app507556;

// Bridge implementation that passes fetched track info to the UI thread
final class TrackInfoCallback13 implements TrackInfoListener {
    final Audio92866 activity;
    final AudioItem item;

    TrackInfoCallback13(final Audio92866 activity,
                        final AudioItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final void onTrackInfo(final TrackInfo info) {
        activity.removeDialog(3);
        activity.pendingItem = null;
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
        // The Shoutcast text is always blank here, even when info was fetched.
        activity.trackShoutcast = "";
        activity.trackDescription = item.getDescription();
        activity.trackInfoScrollY = 0;
        activity.showingTrackInfo = true;
        // Runs after the fields are filled and before the dialog is shown.
        activity.loadTask = null;
        activity.showDialog(2);
    }
}
