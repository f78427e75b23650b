package com.mivorio.dev350134.app507556;

/**
 * Opens the track-info dialog with only the item's title and path, all metadata fields empty.
 */
final class ShowTrackInfoTask2 implements Runnable {
    final AudioItem item;
    final Audio95154 audio;

    ShowTrackInfoTask2(Audio95154 audio, AudioItem item) {
        this.audio = audio;
        this.item = item;
    }

    @Override
    public void run() {
        // Removes dialog 3 first, in the same order as the metadata callback.
        audio.removeDialog(3);
        Audio95154.clearTrackState(audio);
        Audio95154.resetTrackDialog(audio);
        audio.itemTitle = item.getTitle();
        audio.infoTitle = "";
        audio.infoArtist = "";
        audio.infoAlbum = "";
        audio.infoPath = "";
        audio.itemPath = item.getPath();
        Audio95154.refreshTrackViews(audio);
        audio.dialogOpen = true;
        audio.showDialog(2);
    }
}
