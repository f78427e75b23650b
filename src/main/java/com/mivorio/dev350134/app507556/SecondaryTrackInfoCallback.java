/*
 * Receives fetched track info for a stored item and prepares the second activity's track-info
 * dialog. It closes dialog 3, fills the title, artist, album, year and description, resets the
 * scroll and shows dialog 2. A null info blanks artist, album and year.
 */
package com.mivorio.dev350134.app507556;

final class SecondaryTrackInfoCallback implements TrackInfoListener {
    final Audio137057 owner;
    final AudioItem item;

    SecondaryTrackInfoCallback(Audio137057 owner, AudioItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onTrackInfo(TrackInfo info) {
        owner.removeDialog(3);
        owner.pendingItem = null;
        owner.trackInfoTitle = item.getTitle();

        // A null result still opens the dialog, with blank artist, album and year but the item's
        // title and description.
        if (info != null) {
            owner.trackInfoArtist = info.getArtist();
            owner.trackInfoAlbum = info.getAlbum();
            owner.trackInfoYear = info.getYear();
        } else {
            String empty = "";
            owner.trackInfoArtist = empty;
            owner.trackInfoAlbum = empty;
            owner.trackInfoYear = empty;
        }

        owner.trackInfoShoutcast = "";
        owner.trackInfoDescription = item.getDescription();
        owner.trackInfoScrollY = 0;
        owner.showingTrackInfo = true;
        // The task reference is cleared before dialog 2 opens; all fields the dialog reads are set
        // by now.
        owner.pendingTask = null;
        owner.showDialog(2);
    }
}
