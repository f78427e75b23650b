package com.mivorio.dev350134.app507556;

/**
 * Shows the track-info dialog with only the title and URL when no details could be fetched.
 */
final class TrackInfoFallbackRunnable3 implements Runnable {
    final Audio137077 activity;
    final AudioItem item;

    TrackInfoFallbackRunnable3(Audio137077 activity, AudioItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void run() {
        activity.removeDialog(3);
        activity.clearTrackInfo();
        // State is reset before the fields are set, so none of the earlier values can show
        // through.
        activity.resetTrackInfoState();
        activity.trackInfoTitle = item.getTitle();
        activity.trackInfoArtist = "";
        activity.trackInfoAlbum = "";
        activity.trackInfoYear = "";
        activity.trackInfoShoutcast = "";
        activity.trackInfoPath = item.getUrl();
        activity.refreshTrackInfo();
        activity.showingTrackInfo = true;
        activity.showDialog(2);
    }
}
