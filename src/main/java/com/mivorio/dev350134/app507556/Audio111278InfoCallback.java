package com.mivorio.dev350134.app507556;

/**
 * Fills the info fields from loaded track info and shows dialog 2, replacing progress dialog 3.
 */
final class Audio111278InfoCallback implements TrackInfoListener {
    final Audio111278 activity;
    final AudioItem item;

    Audio111278InfoCallback(Audio111278 audio111278, AudioItem audioItem) {
        this.activity = audio111278;
        this.item = audioItem;
    }

    @Override
    public final void onInfoLoaded(TrackInfo info) {
        this.activity.removeDialog(3);
        this.activity.dismissInfoProgress();
        this.activity.infoTitle = this.item.getTitle();
        // A null info leaves artist, album and genre empty, while title and description still come
        // from the item.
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
        this.activity.updateInfoText();
        this.activity.infoDialogShown = true;
        // The task reference is cleared before the dialog is shown, so a later cancel finds no
        // task.
        this.activity.clearInfoTask();
        this.activity.showDialog(2);
    }
}
