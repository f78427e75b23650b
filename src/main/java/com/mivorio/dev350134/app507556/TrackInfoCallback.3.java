package com.mivorio.dev350134.app507556;

final class TrackInfoCallback implements TrackInfoListener {
    final Audio95159 activity;
    final AudioItem item;

    TrackInfoCallback(Audio95159 audio, AudioItem item) {
        this.activity = audio;
        this.item = item;
    }

    @Override
    public final void onTrackInfoResult(TrackInfo info) {
        this.activity.removeDialog(3);
        Audio95159.access$5000(this.activity);
        this.activity.infoTitle = this.item.getTitle();
        if (info != null) {
            this.activity.infoArtist = info.getArtist();
            this.activity.infoAlbum = info.getAlbum();
            this.activity.infoGenre = info.getGenre();
        } else {
            this.activity.infoArtist = "";
            this.activity.infoAlbum = "";
            this.activity.infoGenre = "";
        }
        this.activity.infoComment = "";
        this.activity.infoDescription = this.item.getDescription();
        Audio95159.access$4600(this.activity);
        this.activity.infoDialogShown = true;
        Audio95159.access$5300(this.activity);
        this.activity.showDialog(2);
    }
}
