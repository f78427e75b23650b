/*
 * Receives fetched track info for one item. It removes dialog 3, clears the pending track and info
 * task, fills the activity's track info fields, and then shows dialog 2.
 */
package com.mivorio.dev350134.app507556;

final class TrackInfoListenerImpl implements TrackInfoListener {
    final Audio132631 owner;
    final AudioItem item;

    TrackInfoListenerImpl(final Audio132631 audio, final AudioItem audioItem) {
        owner = audio;
        item = audioItem;
    }

    @Override
    public final void onTrackInfo(final TrackInfo info) {
        owner.removeDialog(3);

        owner.pendingTrack = null;

        owner.trackInfoTitle = item.getTitle();
        
        // A null result still opens the dialog, with empty artist, album and year plus the item's
        // own title and description.
        if (info != null) {
			owner.trackInfoArtist = info.getArtist();
			owner.trackInfoAlbum = info.getAlbum();
			owner.trackInfoYear = info.getYear();
        } else {
			owner.trackInfoArtist = "";
			owner.trackInfoAlbum = "";
			owner.trackInfoYear = "";
        }

		owner.trackInfoShoutcast = "";
        owner.trackInfoDescription = item.getDescription();
        owner.trackInfoScrollY = 0;
        owner.showingTrackInfo = true;
        owner.infoTask = null;
        owner.showDialog(2);
    }
}
