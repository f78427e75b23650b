package com.mivorio.dev350134.app507556;

/**
 * Shows dialog 2 with only the title and path, all metadata fields blanked.
 */
final class TrackInfoUpdater implements Runnable {
    final AudioActivity audio;
    final AudioItem item;

    TrackInfoUpdater(AudioActivity audio, AudioItem item) {
        this.audio = audio;
        this.item = item;
    }

    @Override
    public void run() {
        // Dialog 3 is removed before dialog 2 is shown.
        this.audio.removeDialog(3);
        AudioActivity.resetTrackInfo(this.audio);
        AudioActivity.resetPlaybackViews(this.audio);
        this.audio.itemTitle = this.item.getTitle();
        this.audio.infoAlbum = "";
        this.audio.infoArtist = "";
        this.audio.infoDuration = "";
        this.audio.infoExtra = "";
        this.audio.itemPath = this.item.getPath();
        AudioActivity.updateTrackDisplay(this.audio);
        this.audio.dialogShown = true;
        this.audio.showDialog(2);
    }
}
