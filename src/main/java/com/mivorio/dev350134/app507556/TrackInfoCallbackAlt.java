package com.mivorio.dev350134.app507556;

/**
 * Fills the track-info fields from the loaded metadata and then opens dialog 2.
 */
final class TrackInfoCallbackAlt implements TrackInfoListener {
    final AudioItem item;
    final Audio95155 audio;

    TrackInfoCallbackAlt(Audio95155 audio, AudioItem item) {
        this.audio = audio;
        this.item = item;
    }

    @Override
    public void onTrackInfo(TrackInfo info) {
        // Dialog 3 is removed before dialog 2 is shown, so both are never open together.
        audio.removeDialog(3);
        Audio95155.clearTrackState(audio);
        audio.itemTitle = item.getTitle();

        if (info != null) {
            audio.infoTitle = info.getTitle();
            audio.infoArtist = info.getArtist();
            audio.infoAlbum = info.getAlbum();
        } else {
            // With no metadata the fields are set to empty strings, so the views never receive
            // null.
            audio.infoTitle = "";
            audio.infoArtist = "";
            audio.infoAlbum = "";
        }

        audio.infoPath = "";
        audio.itemPath = item.getPath();
        Audio95155.refreshTrackViews(audio);
        // The flag is set before showDialog so cancel and dismiss listeners can clear it.
        audio.dialogOpen = true;
        Audio95155.resetTrackDialog(audio);
        audio.showDialog(2);
    }
}
