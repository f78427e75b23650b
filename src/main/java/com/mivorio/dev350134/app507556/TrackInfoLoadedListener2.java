/*
 * Receives fetched track info for one item of Audio132631 and copies it into the trackInfo fields
 * that dialog 2 shows. It removes dialog 3 first, clears the pending track and info task, and sets
 * showingTrackInfo before opening dialog 2.
 */
package com.mivorio.dev350134.app507556;

final class TrackInfoLoadedListener2 implements TrackInfoListener {
    final Audio132631 audio;
    final AudioItem item;

    TrackInfoLoadedListener2(Audio132631 audio, AudioItem item) {
        this.audio = audio;
        this.item = item;
    }

    @Override
    public void onTrackInfo(TrackInfo info) {
        this.audio.removeDialog(3);
        this.audio.pendingTrack = null;
        this.audio.trackInfoTitle = this.item.getTitle();
        // A null info blanks album, artist and year so values from the previous track never
        // show.
        if (info != null) {
            this.audio.trackInfoAlbum = info.getAlbum();
            this.audio.trackInfoArtist = info.getArtist();
            this.audio.trackInfoYear = info.getYear();
        } else {
            this.audio.trackInfoAlbum = "";
            this.audio.trackInfoArtist = "";
            this.audio.trackInfoYear = "";
        }
        // The shoutcast field is always blank on this path.
        this.audio.trackInfoShoutcast = "";
        this.audio.trackInfoDescription = this.item.getDescription();
        // Resetting the offset means ScrollToPositionRunnable14 would scroll the new dialog to the
        // top.
        this.audio.trackInfoScrollY = 0;
        this.audio.showingTrackInfo = true;
        // With infoTask cleared, a later cancel handled by TaskCancelListener4 finds no task and
        // does nothing.
        this.audio.infoTask = null;
        this.audio.showDialog(2);
    }
}
