package com.mivorio.dev350134.app507556;

/**
 * Fills AudioActivity2's info fields from metadata and opens dialog 2.
 */
final class TrackInfoListener2 implements TrackInfoListener {
    final AudioActivity2 audio;
    final AudioItem item;

    TrackInfoListener2(AudioActivity2 audio, AudioItem item) {
        this.audio = audio;
        this.item = item;
    }

    @Override
    public void onInfoLoaded(TrackInfo info) {
        // Dialog 3 is removed before dialog 2 is shown.
        this.audio.removeDialog(3);
        AudioActivity2.resetTrackInfo(this.audio);
        this.audio.itemTitle = this.item.getTitle();
        // Null info blanks album, artist and duration so older track values never linger.
        if (info != null) {
            this.audio.infoAlbum = info.getAlbum();
            this.audio.infoArtist = info.getArtist();
            this.audio.infoDuration = info.getDuration();
        } else {
            this.audio.infoAlbum = "";
            this.audio.infoArtist = "";
            this.audio.infoDuration = "";
        }
        this.audio.infoExtra = "";
        this.audio.itemPath = this.item.getPath();
        AudioActivity2.updateTrackDisplay(this.audio);
        // Set before showDialog so the shown state is in place when the dialog opens.
        this.audio.dialogShown = true;
        AudioActivity2.resetPlaybackViews(this.audio);
        this.audio.showDialog(2);
    }
}
