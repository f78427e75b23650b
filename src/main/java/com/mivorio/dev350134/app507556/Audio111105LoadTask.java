/*
 * Shows track info built from the item alone. It sets the same fields as the info callback, with
 * artist, album, year and shoutcast empty, and then opens dialog 2.
 */
package com.mivorio.dev350134.app507556;

final class Audio111105LoadTask implements Runnable {
    final Audio132631 activity;
    final AudioItem item;

    Audio111105LoadTask(Audio132631 audio111105, AudioItem audioItem) {
        this.activity = audio111105;
        this.item = audioItem;
    }

    @Override
    public final void run() {
        this.activity.removeDialog(3);
        this.activity.pendingTrack = null;
        // Clearing infoTask before the dialog opens gives a later cancel nothing to stop.
        this.activity.infoTask = null;
        this.activity.trackInfoTitle = this.item.getTitle();
        this.activity.trackInfoArtist = "";
        this.activity.trackInfoAlbum = "";
        this.activity.trackInfoYear = "";
        this.activity.trackInfoShoutcast = "";
        this.activity.trackInfoDescription = this.item.getDescription();
        this.activity.trackInfoScrollY = 0;
        this.activity.showingTrackInfo = true;
        this.activity.showDialog(2);
    }
}
