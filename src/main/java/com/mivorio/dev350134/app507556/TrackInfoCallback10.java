/*
 * Runs when track info arrives. It removes dialog 3 and clears pendingItem, then fills the
 * activity's fields: title and description from the item, and artist, album and year from the
 * info. It resets the scroll, sets showingTrackInfo, clears loadTask and shows dialog 2.
 */
package com.mivorio.dev350134.app507556;

/**
 * Fills the track details dialog from the retrieved track info.
 * Missing info leaves the fields as empty strings.
 */
final class TrackInfoCallback10 implements TrackInfoListener {

    final Audio92866 audio;
    final AudioItem item;

    TrackInfoCallback10(Audio92866 audio, AudioItem item) {
        this.audio = audio;
        this.item = item;
    }

    @Override
    public void onTrackInfo(TrackInfo info) {
        audio.removeDialog(3);
        audio.pendingItem = null;

        audio.trackTitle = item.getTitle();
        if (info != null) {
            audio.trackArtist = info.getArtist();
            audio.trackAlbum = info.getAlbum();
            audio.trackYear = info.getYear();
        } else {
            audio.trackArtist = "";
            audio.trackAlbum = "";
            audio.trackYear = "";
        }
        // The shoutcast field is blanked on both paths, whether or not info exists.
        audio.trackShoutcast = "";
        audio.trackDescription = item.getDescription();
        audio.trackInfoScrollY = 0;
        audio.showingTrackInfo = true;
        // loadTask is cleared only after all fields are set, just before the dialog is shown.
        audio.loadTask = null;
        audio.showDialog(2);
    }
}
