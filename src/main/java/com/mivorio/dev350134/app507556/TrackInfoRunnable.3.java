package com.mivorio.dev350134.app507556;

final class TrackInfoRunnable implements Runnable {
    final Audio95159 activity;
    final AudioItem item;

    TrackInfoRunnable(Audio95159 audio, AudioItem audioitem) {
        this.activity = audio;
        this.item = audioitem;
    }

    @Override
    public final void run() {
        this.activity.removeDialog(3);
        Audio95159.access$5000(this.activity);
        Audio95159.access$5300(this.activity);
        this.activity.infoTitle = this.item.getTitle();
        this.activity.infoArtist = "";
        this.activity.infoAlbum = "";
        this.activity.infoGenre = "";
        this.activity.infoComment = "";
        this.activity.infoDescription = this.item.getDescription();
        Audio95159.access$4600(this.activity);
        this.activity.infoDialogShown = true;
        this.activity.showDialog(2);
    }
}
