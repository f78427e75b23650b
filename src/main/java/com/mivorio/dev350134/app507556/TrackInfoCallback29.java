/*
 * Handles loaded track details. It closes the loading dialog, fills the owner's track info fields
 * from the item and the loaded info, then opens the info dialog.
 */
package com.mivorio.dev350134.app507556;

/**
 * Track details loaded, show info.
 */
final class TrackInfoCallback29 implements TrackInfoListener {
	final Audio76131 owner;
	final AudioItem item;

	TrackInfoCallback29(Audio76131 owner, AudioItem item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public final void onTrackInfo(TrackInfo trackInfo) {
		// hide "loading" dialog
		owner.removeDialog(3);

		// reset track info
		owner.currentItem = null;

		owner.trackInfoTitle = item.getTitle();
		// A null trackInfo leaves artist, album and year blank instead of failing; title and
		// description always come from the item.
		if (trackInfo != null) {
			owner.trackInfoArtist = trackInfo.getArtist();
			owner.trackInfoAlbum = trackInfo.getAlbum();
			owner.trackInfoYear = trackInfo.getYear();
		} else {
			owner.trackInfoArtist = "";
			owner.trackInfoAlbum = "";
			owner.trackInfoYear = "";
		}
		owner.trackInfoShoutcast = "";
		owner.trackInfoDescription = item.getDescription();
		owner.trackInfoScrollY = 0;

		// display dialog
		owner.showingTrackInfo = true;
		// With the task reference cleared, a later cancel of the loading dialog finds no task and
		// does nothing.
		owner.metadataTask = null;
		owner.showDialog(2);
	}
}
