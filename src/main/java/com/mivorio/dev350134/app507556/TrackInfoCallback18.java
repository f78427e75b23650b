package com.mivorio.dev350134.app507556;

final class TrackInfoCallback18 implements TrackInfoListener {
	final Audio100307 audio;
	final AudioItem item;

	TrackInfoCallback18(Audio100307 a, AudioItem i) {
		this.audio = a;
		this.item = i;
	}

	/**
	 * A null track info leaves artist, album and genre as empty strings rather than null.
	 */
	public final void onTrackInfoLoaded(TrackInfo loadedTrackInfo) {
		this.audio.removeDialog(3);
		Audio100307.access$5000(this.audio);
		this.audio.infoTitle = this.item.getTitle();

		if (loadedTrackInfo != null) {
			this.audio.infoArtist = loadedTrackInfo.getArtist();
			this.audio.infoAlbum = loadedTrackInfo.getAlbum();
			this.audio.infoGenre = loadedTrackInfo.getGenre();
		} else {
			this.audio.infoArtist = "";
			this.audio.infoAlbum = "";
			this.audio.infoGenre = "";
		}

		// The comment is always cleared; title and description come from the playlist item.
		this.audio.infoComment = "";
		this.audio.infoDescription = this.item.getDescription();
		Audio100307.access$4600(this.audio);
		this.audio.infoDialogShowing = true;
		Audio100307.access$5300(this.audio);
		this.audio.showDialog(2);
	}
}
