package com.mivorio.dev350134.app507556;

/**
 * Fills the info fields from loaded track data, with blank artist, album and genre when no data
 * came back.
 */
final class TrackInfoCallback17 implements TrackInfoListener {

    final PlayerActivityB audio;
    final AudioItem item;

    TrackInfoCallback17(PlayerActivityB playeractivityb, AudioItem aaudioitem) {
        audio = playeractivityb;
        item = aaudioitem;
    }

    public final void onInfoReady(TrackInfo trackinfo) {
        audio.removeDialog(3);
        audio.setInfoFromLoadTask();
        audio.title = item.getTitle();
        if(trackinfo != null) {
            audio.artist = trackinfo.getArtist();
            audio.album = trackinfo.getAlbum();
            audio.genre = trackinfo.getGenre();
        } else {
            audio.artist = "";
            audio.album = "";
            audio.genre = "";
        }
        audio.comment = "";
        audio.path = item.getPath();
        audio.setFields();
        audio.dialogShowing = true;
        // The load task is cleared before the info dialog (2) opens, once the progress dialog (3)
        // is gone.
        audio.clearLoadTask();
        audio.showDialog(2);
    }
}
