package com.mivorio.dev350134.app507556;

final class TrackInfoRunnable5 implements Runnable {
    final Audio100300 audio;
    final AudioItem item;

    TrackInfoRunnable5(Audio100300 audio, AudioItem audioItem) {
        this.audio = audio;
        this.item = audioItem;
    }

    @Override
    public final void run() {
        this.audio.removeDialog(3);
        Audio100300.access$5000(this.audio);
        Audio100300.access$5300(this.audio);
        this.audio.trackInfoTitle = this.item.getTitle();
        this.audio.trackInfoAlbum = "";
        this.audio.trackInfoArtist = "";
        this.audio.trackInfoGenre = "";
        this.audio.trackInfoYear = "";
        this.audio.trackInfoSource = this.item.getSource();
        Audio100300.access$4600(this.audio);
        // Set before showDialog so the dialog sees loaded data.
        this.audio.trackInfoLoaded = true;
        this.audio.showDialog(2);
    }
}
