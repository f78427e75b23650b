/*
 * Runnable that closes dialog 3, clears the pending lookup state and shows dialog 2 for an item
 * using only its title and description, with artist, album, year and Shoutcast blanked.
 */
package com.mivorio.dev350134.app507556;

final class TrackInfoUpdater2 implements Runnable {
    final Audio100317 audio;
    final AudioItem item;

    TrackInfoUpdater2(Audio100317 audio, AudioItem item) {
        this.audio = audio;
        this.item = item;
    }

    @Override
    public final void run() {
        audio.removeDialog(3);
        Audio100317.clearGettingTrackInfoItem(audio);
        Audio100317.clearTrackInfoLoader(audio);
        audio.trackInfoTitle = this.item.getTitle();
        audio.trackInfoArtist = "";
        audio.trackInfoAlbum = "";
        audio.trackInfoYear = "";
        audio.trackInfoShoutcast = "";
        audio.trackInfoDescription = this.item.getDescription();
        Audio100317.resetTrackInfoScrollY(audio);
        // Same flag the dialog listeners reset.
        audio.showingTrackInfo = true;
        audio.showDialog(2);
    }
}
