/*
 * Takes fetched metadata for one item and opens dialog 2 with it. Dialog 3 is removed and
 * pendingItem cleared. Title and description come from the item, and year, artist and album from
 * the info, or empty strings when info is null. The shoutcast field is emptied, and pendingTask is
 * cleared just before showDialog(2).
 */
package com.mivorio.dev350134.app507556;

final class TrackInfoCallback9 implements TrackInfoListener {
    final AudioItem item;
    final Audio137057 audio;

    TrackInfoCallback9(Audio137057 audio, AudioItem item) {
        this.audio = audio;
        this.item = item;
    }

    @Override
    public void onTrackInfo(TrackInfo info) {
        audio.removeDialog(3);
        audio.pendingItem = null;
        audio.trackInfoTitle = item.getTitle();

        if (info != null) {
            audio.trackInfoYear = info.getYear();
            audio.trackInfoArtist = info.getArtist();
            audio.trackInfoAlbum = info.getAlbum();
        } else {
            audio.trackInfoYear = "";
            audio.trackInfoArtist = "";
            audio.trackInfoAlbum = "";
        }

        audio.trackInfoShoutcast = "";
        audio.trackInfoDescription = item.getDescription();
        audio.trackInfoScrollY = 0;
        audio.showingTrackInfo = true;
        audio.pendingTask = null;
        audio.showDialog(2);
    }
}
