package com.mivorio.dev350134.app507556;

/**
 * Opens the track info dialog with only the item's title and path, leaving the metadata fields
 * empty.
 */
final class ShowTrackInfoTask3 implements Runnable {
    final Audio132631 activity;
    final AudioItem item;

    ShowTrackInfoTask3(Audio132631 activity, AudioItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final void run() {
        this.activity.removeDialog(3);
        Audio132631.clearTrackInfoFields(this.activity);
        // Resets the info task first, so any lookup still running no longer drives this dialog.
        Audio132631.resetInfoTask(this.activity);
        this.activity.trackInfoTitle = this.item.getTitle();
        this.activity.trackInfoArtist = "";
        this.activity.trackInfoAlbum = "";
        this.activity.trackInfoYear = "";
        this.activity.trackInfoShoutcast = "";
        this.activity.trackInfoPath = this.item.getPath();
        Audio132631.prepareInfoDialog(this.activity);
        this.activity.showingTrackInfo = true;
        this.activity.showDialog(2);
    }
}
