/*
 * Dialog 3 is removed and pendingItem and pendingTask are cleared, so the cancel listener finds no
 * task left to cancel. trackInfoScrollY is reset so the dialog opens at the top. showingTrackInfo
 * is set before showDialog(2).
 */
package com.mivorio.dev350134.app507556;

/**
 * Opens the track-info dialog with only the item's title and description, all metadata fields empty.
 */
final class ShowTrackInfoTaskAlt implements Runnable {
    final AudioItem item;
    final Audio137057 audio;

    ShowTrackInfoTaskAlt(Audio137057 audio, AudioItem item) {
        this.audio = audio;
        this.item = item;
    }

    @Override
    public void run() {
        audio.removeDialog(3);
        audio.pendingItem = null;
        audio.pendingTask = null;
        audio.trackInfoTitle = item.getTitle();
        audio.trackInfoYear = "";
        audio.trackInfoArtist = "";
        audio.trackInfoAlbum = "";
        audio.trackInfoShoutcast = "";
        audio.trackInfoDescription = item.getDescription();
        audio.trackInfoScrollY = 0;
        audio.showingTrackInfo = true;
        audio.showDialog(2);
    }
}
