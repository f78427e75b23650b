package com.mivorio.dev350134.app507556;

/**
 * Fills the track-info fields from the result and shows dialog 2.
 */
final class TrackInfoCallback33 implements TrackInfoListener {
    final PlayerActivity audio;
    final AudioItem item;

    TrackInfoCallback33(PlayerActivity audio, AudioItem item) {
        this.audio = audio;
        this.item = item;
    }

    @Override
    public final void onTrackInfo(final TrackInfo trackInfo) {
        // Dialog 3 and the task are cleared before dialog 2 is shown.
        audio.removeDialog(3);
        audio.clearTrackInfoTask();
        audio.title = item.getTitle();
        // A null result gives empty artist, album and genre rather than nulls. Title and path
        // always come from the item.
        if (trackInfo != null) {
            audio.artist = trackInfo.getArtist();
            audio.album = trackInfo.getAlbum();
            audio.genre = trackInfo.getGenre();
        }
        else {
            audio.artist = "";
            audio.album = "";
            audio.genre = "";
        }
        audio.duration = "";
        audio.path = item.getPath();
        audio.updateTrackInfoViews();
        audio.dialogShowing = true;
        audio.resetTrackInfoLoader();
        audio.showDialog(2);
    }
}
