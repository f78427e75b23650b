package com.mivorio.dev350134.app507556;

final class TrackInfoCallback18 implements TrackInfoListener {
	final Audio92843 audio;
	final AudioItem item;

	TrackInfoCallback18(Audio92843 a, AudioItem i) {
		this.audio = a;
		this.item = i;
	}

	/**
	 * A null track info leaves artist, album and year as empty strings rather than null.
	 */
	public final void onTrackInfo(TrackInfo loadedTrackInfo) {
		this.audio.removeDialog(3);
		this.audio.pendingItem = null;
		this.audio.trackInfoTitle = this.item.getTitle();

		if (loadedTrackInfo != null) {
			this.audio.trackInfoArtist = loadedTrackInfo.getArtist();
			this.audio.trackInfoAlbum = loadedTrackInfo.getAlbum();
			this.audio.trackInfoYear = loadedTrackInfo.getYear();
		} else {
			this.audio.trackInfoArtist = "";
			this.audio.trackInfoAlbum = "";
			this.audio.trackInfoYear = "";
		}

		// The Shoutcast status is always cleared; title and description come from the playlist item.
		this.audio.trackInfoShoutcast = "";
		this.audio.trackInfoDescription = this.item.getDescription();
		this.audio.trackInfoScrollY = 0;
		this.audio.showingTrackInfo = true;
		this.audio.infoTask = null;
		this.audio.showDialog(2);
	}
}
