/*
 * Receives a track info lookup result and opens dialog 2 with it. Dialog 3 is removed and the
 * title and description come from the item. Artist, album and year come from the lookup, and the
 * scroll resets to the top.
 */
package com.mivorio.dev350134.app507556;

final class TrackInfoLoadedListener implements TrackInfoListener {

	TrackInfoLoadedListener(Audio132631 player, AudioItem item) {
		this.player = player;
		this.item = item;
	}

	@Override
	public final void onTrackInfo(TrackInfo info) {
		this.player.removeDialog(3);
		this.player.pendingTrack = null;
		this.player.trackInfoTitle = this.item.getTitle();
		// A null result still opens the dialog, with artist, album and year blanked instead.
		if(info != null) {
			this.player.trackInfoArtist = info.getArtist();
			this.player.trackInfoAlbum = info.getAlbum();
			this.player.trackInfoYear = info.getYear();
		} else {
			this.player.trackInfoArtist = "";
			this.player.trackInfoAlbum = "";
			this.player.trackInfoYear = "";
		}

		this.player.trackInfoShoutcast = "";
		this.player.trackInfoDescription = this.item.getDescription();
		this.player.trackInfoScrollY = 0;
		this.player.showingTrackInfo = true;
		this.player.infoTask = null;
		this.player.showDialog(2);
	}

	private final AudioItem item;
	private final Audio132631 player;
}
