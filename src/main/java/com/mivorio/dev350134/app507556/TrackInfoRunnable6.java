package com.mivorio.dev350134.app507556;

final class TrackInfoRunnable6 implements Runnable {
	final Audio100307 audio;
	final AudioItem item;

	TrackInfoRunnable6(Audio100307 a, AudioItem i) {
		this.audio = a;
		this.item = i;
	}

	/**
	 * Used when no track details are available: only the title and description from the playlist
	 * item are shown.
	 */
	public final void run() {
		this.audio.removeDialog(3);
		Audio100307.access$5000(this.audio);
		Audio100307.access$5300(this.audio);
		this.audio.infoTitle = this.item.getTitle();
		this.audio.infoArtist = "";
		this.audio.infoAlbum = "";
		this.audio.infoGenre = "";
		this.audio.infoComment = "";
		this.audio.infoDescription = this.item.getDescription();
		Audio100307.access$4600(this.audio);
		this.audio.infoDialogShowing = true;
		this.audio.showDialog(2);
	}
}
