package com.mivorio.dev350134.app507556;

/**
 * Opens the track-info dialog with only the item's title and path, all metadata fields empty.
 */
final class ShowTrackInfoTaskAlt implements Runnable {
    final AudioItem item;
    final Audio95155 audio;

    ShowTrackInfoTaskAlt(Audio95155 audio, AudioItem item) {
        this.audio = audio;
        this.item = item;
    }

    @Override
    public void run() {
        // Removes dialog 3 first, in the same order as the metadata callback.
        audio.removeDialog(3);
        Audio95155.clearTrackState(audio);
        Audio95155.resetTrackDialog(audio);
        audio.itemTitle = item.getTitle();
        audio.infoTitle = "";
        audio.infoArtist = "";
        audio.infoAlbum = "";
        audio.infoPath = "";
        audio.itemPath = item.getPath();
        Audio95155.refreshTrackViews(audio);
        audio.dialogOpen = true;
        audio.showDialog(2);
    }
}
