/*
 * Runs as a posted task. It removes dialog 3 and drops the pending lookup item and its loader.
 * Every field the dialog shows, the scroll position and the showing flag are all set before dialog
 * 2 opens, so the dialog reads a complete state.
 */
package com.mivorio.dev350134.app507556;

/**
 * Opens the track info dialog with only the title and description, leaving the metadata fields empty.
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
        this.activity.mGettingTrackItem = null;
        this.activity.mTrackInfoLoader = null;
        this.activity.mTrackInfoTitle = this.item.getTitle();
        this.activity.mTrackInfoArtist = "";
        this.activity.mTrackInfoAlbum = "";
        this.activity.mTrackInfoYear = "";
        this.activity.mTrackInfoShoutcast = "";
        this.activity.mTrackInfoDescription = this.item.getDescription();
        // A zero scroll makes the dialog open at the top instead of where it was last left.
        this.activity.mTrackInfoScrollY = 0;
        this.activity.mShowingTrackInfo = true;
        this.activity.showDialog(2);
    }
}
