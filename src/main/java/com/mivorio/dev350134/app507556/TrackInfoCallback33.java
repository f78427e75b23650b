/*
 * Fills the Audio95899 track-info fields from a fetched TrackInfo and opens dialog 2, after
 * removing dialog 3 and clearing the pending item and task.
 */
package com.mivorio.dev350134.app507556;

final class TrackInfoCallback33 implements TrackInfoListener {
    final Audio95899 audio;
    final AudioItem item;

    TrackInfoCallback33(Audio95899 audio, AudioItem item) {
        this.audio = audio;
        this.item = item;
    }

    @Override
    public final void onTrackInfo(final TrackInfo trackInfo) {
        audio.removeDialog(3);
        audio.pendingItem = null;
        audio.trackTitle = item.getTitle();
        // A null result gives empty artist, album and year rather than nulls. Title and description
        // always come from the item.
        if (trackInfo != null) {
            audio.trackArtist = trackInfo.getArtist();
            audio.trackAlbum = trackInfo.getAlbum();
            audio.trackYear = trackInfo.getYear();
        }
        else {
            audio.trackArtist = "";
            audio.trackAlbum = "";
            audio.trackYear = "";
        }
        // The shoutcast field is emptied whatever the result.
        audio.trackShoutcast = "";
        audio.trackDescription = item.getDescription();
        // A zero offset makes PlayerScrollToLimitRunnable show the new info from the top.
        audio.trackInfoScrollY = 0;
        audio.trackInfoOpen = true;
        audio.pendingTask = null;
        audio.showDialog(2);
    }
}
