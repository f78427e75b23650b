/*
 * Clears the pending track and the info task and removes dialog 3. It then sets every field the
 * dialog shows, the scroll position and the showing flag before opening dialog 2, so the dialog is
 * built from a complete set.
 */
package com.mivorio.dev350134.app507556;

/**
 * Opens the track info dialog with only the item's title and description, leaving the metadata
 * fields empty.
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
        this.activity.pendingTrack = null;
        this.activity.infoTask = null;
        this.activity.trackInfoTitle = this.item.getTitle();
        this.activity.trackInfoArtist = "";
        this.activity.trackInfoAlbum = "";
        this.activity.trackInfoYear = "";
        this.activity.trackInfoShoutcast = "";
        this.activity.trackInfoDescription = this.item.getDescription();
        // Resets the scroll to the top. ScrollToPositionTask5 applies this value to a scroll view.
        this.activity.trackInfoScrollY = 0;
        this.activity.showingTrackInfo = true;
        this.activity.showDialog(2);
    }
}
