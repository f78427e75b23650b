package com.mivorio.dev350134.app507556;

/**
 * Fills the activity's track info fields from loaded metadata and then opens dialog 2.
 */
final class TrackInfoLoadedListener2 implements TrackInfoListener {
    final AudioActivity audio;
    final AudioItem item;

    TrackInfoLoadedListener2(AudioActivity audio, AudioItem item) {
        this.audio = audio;
        this.item = item;
    }

    @Override
    public void onInfoLoaded(TrackInfo info) {
        // Dialog 3 is removed first so it is gone before dialog 2 is shown.
        this.audio.removeDialog(3);
        AudioActivity.resetTrackInfo(this.audio);
        this.audio.itemTitle = this.item.getTitle();
        // A null info blanks album, artist and duration so values from the previous track never
        // show.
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
        AudioActivity.updateTrackDisplay(this.audio);
        // Set before showDialog so listeners see the dialog marked as shown.
        this.audio.dialogShown = true;
        AudioActivity.resetPlaybackViews(this.audio);
        this.audio.showDialog(2);
    }
}
