package com.mivorio.dev350134.app507556;

/**
 * Shows the info dialog with only the item's title and description. It stops any pending lookup first, so
 * the blank fields are not overwritten.
 */
final class ShowTrackInfoRunnable4 implements Runnable {
    final Audio100317 activity;
    final AudioItem item;

    ShowTrackInfoRunnable4(Audio100317 activity, AudioItem item) {
        this.activity = activity;
        this.item = item;
    }

    public final void run() {
        this.activity.removeDialog(3);
        Audio100317.clearGettingTrackInfoItem(this.activity);
        Audio100317.clearTrackInfoLoader(this.activity);
        this.activity.trackInfoTitle = this.item.getTitle();
        this.activity.trackInfoArtist = "";
        this.activity.trackInfoAlbum = "";
        this.activity.trackInfoYear = "";
        this.activity.trackInfoShoutcast = "";
        this.activity.trackInfoDescription = this.item.getDescription();
        Audio100317.resetTrackInfoScrollY(this.activity);
        this.activity.showingTrackInfo = true;
        this.activity.showDialog(2);
    }
}
