package com.mivorio.dev350134.app507556;

/**
 * Opens the track info dialog with only the title and path, leaving the metadata fields empty.
 */
final class AltShowTrackInfoTask implements Runnable {
    final Audio132688 activity;
    final AudioItem item;

    AltShowTrackInfoTask(Audio132688 activity, AudioItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final void run() {
        this.activity.removeDialog(3);
        Audio132688.clearTrackInfoFields(this.activity);
        // Resets the info task first, so any lookup still running no longer drives this dialog.
        Audio132688.resetInfoTask(this.activity);
        this.activity.mTrackInfoTitle = this.item.getTitle();
        this.activity.mTrackInfoArtist = "";
        this.activity.mTrackInfoAlbum = "";
        this.activity.mTrackInfoYear = "";
        this.activity.mTrackInfoShoutcast = "";
        this.activity.mTrackInfoPath = this.item.getPath();
        Audio132688.prepareInfoDialog(this.activity);
        this.activity.mShowingTrackInfo = true;
        this.activity.showDialog(2);
    }
}
