package com.mivorio.dev350134.app507556;

/**
 * Fills the info fields from loaded track info and shows dialog 2 in place of dialog 3.
 */
final class TrackInfoCallback23 implements TrackInfoListener {
    final Audio107514 audioActivity;
    final AudioItem item;

    TrackInfoCallback23(Audio107514 audio107514, AudioItem audioItem) {
        this.audioActivity = audio107514;
        this.item = audioItem;
    }

    @Override
	public final void onTrackInfoLoaded(TrackInfo info) {
        this.audioActivity.removeDialog(3);
        Audio107514.clearInfoTask(this.audioActivity);
        this.audioActivity.itemTitle = this.item.getTitle();
        // A null info leaves artist, album and year as empty strings rather than null.
        if (info != null) {
            this.audioActivity.infoArtist = info.getArtist();
            this.audioActivity.infoAlbum = info.getAlbum();
            this.audioActivity.infoYear = info.getYear();
        } else {
            this.audioActivity.infoArtist = "";
            this.audioActivity.infoAlbum = "";
            this.audioActivity.infoYear = "";
        }
        // infoExtra is always cleared, whether or not info was loaded.
        this.audioActivity.infoExtra = "";
        this.audioActivity.itemPath = this.item.getPath();
        // The dialog is built after every field is set, so it reads the values for this item.
        Audio107514.buildAudioInfoDialog(this.audioActivity);
        this.audioActivity.dialogVisible = true;
        Audio107514.finishInfoLoading(this.audioActivity);
        this.audioActivity.showDialog(2);
    }
}
