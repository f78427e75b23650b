/*
 * Ends an Audio132631 track-info request without any fetched metadata. It removes dialog 3, drops
 * the pending track and info task, and resets the saved scroll offset to 0 so the dialog opens at
 * the top.
 */
package com.mivorio.dev350134.app507556;

/**
 * Shows dialog 2 with only the title and description, all metadata fields blanked.
 */
final class TrackInfoUpdater implements Runnable {
    final Audio132631 audio;
    final AudioItem item;

    TrackInfoUpdater(Audio132631 audio, AudioItem item) {
        this.audio = audio;
        this.item = item;
    }

    @Override
    public void run() {
        this.audio.removeDialog(3);
        this.audio.pendingTrack = null;
        this.audio.infoTask = null;
        this.audio.trackInfoTitle = this.item.getTitle();
        this.audio.trackInfoAlbum = "";
        this.audio.trackInfoArtist = "";
        this.audio.trackInfoYear = "";
        this.audio.trackInfoShoutcast = "";
        this.audio.trackInfoDescription = this.item.getDescription();
        this.audio.trackInfoScrollY = 0;
        // The flag is set before showDialog(2); DialogDismissListener4 and LoadingCancelListener2
        // clear it again when the dialog closes.
        this.audio.showingTrackInfo = true;
        this.audio.showDialog(2);
    }
}
