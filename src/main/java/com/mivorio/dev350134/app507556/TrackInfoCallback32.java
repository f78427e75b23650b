package com.mivorio.dev350134.app507556;

final class TrackInfoCallback32 implements TrackInfoListener {
    final Audio76171 audio;
    final AudioItem item;

    TrackInfoCallback32(Audio76171 audio, AudioItem item) {
        this.audio = audio;
        this.item = item;
    }

    @Override
    public final void onInfoReceived(TrackInfo info) {
        // Dialog 3 is dismissed before the info dialog 2 is shown.
        audio.removeDialog(3);
        audio.resetState();
        audio.infoTitle = this.item.getTitle();
        // A null info still shows the dialog, with blank artist, album and genre.
        if (info != null) {
            audio.infoArtist = info.getArtist();
            audio.infoAlbum = info.getAlbum();
            audio.infoGenre = info.getGenre();
        } else {
            audio.infoArtist = "";
            audio.infoAlbum = "";
            audio.infoGenre = "";
        }
        audio.infoComment = "";
        audio.infoSource = this.item.getSource();
        audio.updateDisplay();
        // The flag is set before showDialog and cleared by the cancel and OK listeners.
        audio.infoDialogShowing = true;
        audio.refreshPlaybackView();
        audio.showDialog(2);
    }
}
