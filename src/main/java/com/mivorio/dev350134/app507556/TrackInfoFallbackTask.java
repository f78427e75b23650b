package com.mivorio.dev350134.app507556;

/**
 * Shows the info dialog with only title and path when track info cannot be used.
 */
final class TrackInfoFallbackTask implements Runnable {
    final Audio107513 audioActivity;
    final AudioItem item;

    TrackInfoFallbackTask(Audio107513 audio107513, AudioItem audioItem) {
        this.audioActivity = audio107513;
        this.item = audioItem;
    }

    @Override
	public final void run() {
        this.audioActivity.removeDialog(3);
        Audio107513.clearInfoTask(this.audioActivity);
        // Here loading finishes before the fields are set, unlike the loaded-info callback, which
        // finishes after building the dialog.
        Audio107513.finishInfoLoading(this.audioActivity);
        this.audioActivity.itemTitle = this.item.getTitle();
        this.audioActivity.infoArtist = "";
        this.audioActivity.infoAlbum = "";
        this.audioActivity.infoYear = "";
        this.audioActivity.infoExtra = "";
        this.audioActivity.itemPath = this.item.getPath();
        Audio107513.buildAudioInfoDialog(this.audioActivity);
        this.audioActivity.dialogVisible = true;
        this.audioActivity.showDialog(2);
    }
}
