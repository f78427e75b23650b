/*
 * Switches from the loading dialog (id 3) to the track info dialog (id 2) using only the item's
 * own data, after clearing the activity's pending item and load task.
 */
package com.mivorio.dev350134.app507556;

final class Audio96553ShowTrackInfoRunnable
implements Runnable {
    final Audio96553 activity;
    final AudioItem item;

    Audio96553ShowTrackInfoRunnable(Audio96553 audio, AudioItem audioItem) {
        this.activity = audio;
        this.item = audioItem;
    }

    /**
     * Shows the info dialog with the title and description only; every other field is left empty.
     */
    public final void run() {
        // Dialog 3 is removed first so the loading dialog is gone before dialog 2 opens.
        this.activity.removeDialog(3);
        Audio96553.clearPendingItem(this.activity);
        Audio96553.clearLoadTask(this.activity);
        this.activity.trackInfoTitle = this.item.getTitle();
        this.activity.trackInfoArtist = "";
        this.activity.trackInfoAlbum = "";
        this.activity.trackInfoYear = "";
        this.activity.trackInfoShoutcast = "";
        this.activity.trackInfoDescription = this.item.getDescription();
        Audio96553.resetTrackInfoScrollY(this.activity);
        // showingTrackInfo stays true until the dialog's OK or cancel listener clears it.
        this.activity.showingTrackInfo = true;
        this.activity.showDialog(2);
    }
}
