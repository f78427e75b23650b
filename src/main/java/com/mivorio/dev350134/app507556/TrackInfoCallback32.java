/*
 * Receives fetched track details for one AudioItem and copies them, with the item's own title and
 * description, into Audio100317's track-info fields, then closes dialog 3 and opens dialog 2.
 */
package com.mivorio.dev350134.app507556;

final class TrackInfoCallback32 implements TrackInfoListener {
    final Audio100317 audio;
    final AudioItem item;

    TrackInfoCallback32(Audio100317 audio, AudioItem item) {
        this.audio = audio;
        this.item = item;
    }

    @Override
    public final void onTrackInfo(TrackInfo info) {
        audio.removeDialog(3);
        Audio100317.clearGettingTrackInfoItem(audio);
        audio.trackInfoTitle = this.item.getTitle();
        // A null info still shows the dialog, with blank artist, album and year.
        if (info != null) {
            audio.trackInfoArtist = info.getArtist();
            audio.trackInfoAlbum = info.getAlbum();
            audio.trackInfoYear = info.getYear();
        } else {
            audio.trackInfoArtist = "";
            audio.trackInfoAlbum = "";
            audio.trackInfoYear = "";
        }
        // The Shoutcast field is always blanked on this path.
        audio.trackInfoShoutcast = "";
        audio.trackInfoDescription = this.item.getDescription();
        Audio100317.resetTrackInfoScrollY(audio);
        // Set before showDialog(2); DialogOkListener5 and DialogCancelListener16 clear it again
        // when that dialog closes.
        audio.showingTrackInfo = true;
        Audio100317.clearTrackInfoLoader(audio);
        audio.showDialog(2);
    }
}
