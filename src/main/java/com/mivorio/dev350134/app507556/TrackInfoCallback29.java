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
	public final void onInfoLoaded(TrackInfo trackInfo) {
		// hide "loading" dialog
		owner.removeDialog(3);

		// reset track info
		Audio76131.clearTrackInfo(owner);

		// The title and path come from the item, so they are set even when trackInfo is null.
		owner.trackInfoTitle = item.getTitle();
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
		owner.trackInfoPath = item.getPath();
		Audio76131.resetTrackState(owner);

		// display dialog
		owner.showingTrackInfo = true;
		Audio76131.hideTrackInfo(owner);
		owner.showDialog(2);
	}
}
