/*
 * Copies an AudioItem's title and description into the track-info fields on audio and shows dialog
 * 2. It first dismisses dialog 3 and clears pendingItem and loadTask.
 */
package com.mivorio.dev350134.app507556;

final class TrackInfoRunnable5 implements Runnable {
    final Audio98723 audio;
    final AudioItem item;

    TrackInfoRunnable5(Audio98723 audio, AudioItem audioItem) {
        this.audio = audio;
        this.item = audioItem;
    }

    @Override
    public final void run() {
        this.audio.removeDialog(3);
        this.audio.pendingItem = null;
        this.audio.loadTask = null;
        this.audio.trackInfoTitle = this.item.getTitle();
        // Album, artist, shoutcast and year are blanked so values from an earlier track do not
        // show, and the scroll position starts again at the top.
        this.audio.trackInfoAlbum = "";
        this.audio.trackInfoArtist = "";
        this.audio.trackInfoShoutcast = "";
        this.audio.trackInfoYear = "";
        this.audio.trackInfoDescription = this.item.getDescription();
        this.audio.trackInfoScrollY = 0;
        this.audio.showingTrackInfo = true;
        // All fields are set before showDialog, so the dialog is built from the new values.
        this.audio.showDialog(2);
    }
}
