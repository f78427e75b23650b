package com.mivorio.dev350134.app507556;

final class TrackInfoUpdater2 implements Runnable {
    final Audio76171 audio;
    final AudioItem item;

    TrackInfoUpdater2(Audio76171 audio, AudioItem item) {
        this.audio = audio;
        this.item = item;
    }

    @Override
    public final void run() {
        // Unlike the callback, this path never has metadata, so every field except title and
        // source is blank.
        audio.removeDialog(3);
        audio.resetState();
        audio.refreshPlaybackView();
        audio.infoTitle = this.item.getTitle();
        audio.infoArtist = "";
        audio.infoAlbum = "";
        audio.infoGenre = "";
        audio.infoComment = "";
        audio.infoSource = this.item.getSource();
        audio.updateDisplay();
        // Set before the dialog opens; the cancel and OK listeners reset it.
        audio.infoDialogShowing = true;
        audio.showDialog(2);
    }
}
