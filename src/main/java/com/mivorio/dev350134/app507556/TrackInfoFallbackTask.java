/*
 * Clears the pending load state, meaning dialog 3, pendingTrack and infoTask. It fills title and
 * description from the item and empties artist, album, year and shoutcast, then resets the scroll
 * to the top and sets showingTrackInfo before dialog 2 is shown. The resulting fields match those
 * TrackInfoCallback20 sets for a null TrackInfo.
 */
package com.mivorio.dev350134.app507556;

/**
 * Shows the info dialog with only title and description when track info cannot be used.
 */
final class TrackInfoFallbackTask implements Runnable {
    final Audio132631 audioActivity;
    final AudioItem item;

    TrackInfoFallbackTask(Audio132631 audio107513, AudioItem audioItem) {
        this.audioActivity = audio107513;
        this.item = audioItem;
    }

    @Override
	public final void run() {
        this.audioActivity.removeDialog(3);
        this.audioActivity.pendingTrack = null;
        this.audioActivity.infoTask = null;
        this.audioActivity.trackInfoTitle = this.item.getTitle();
        this.audioActivity.trackInfoArtist = "";
        this.audioActivity.trackInfoAlbum = "";
        this.audioActivity.trackInfoYear = "";
        this.audioActivity.trackInfoShoutcast = "";
        this.audioActivity.trackInfoDescription = this.item.getDescription();
        this.audioActivity.trackInfoScrollY = 0;
        this.audioActivity.showingTrackInfo = true;
        this.audioActivity.showDialog(2);
    }
}
