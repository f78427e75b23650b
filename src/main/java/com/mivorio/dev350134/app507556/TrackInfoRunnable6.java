/*
 * Shows a track info dialog built only from the item's title and description. Artist, album, year
 * and stream status are set to empty strings, and the pending item and info task are cleared.
 */
package com.mivorio.dev350134.app507556;

final class TrackInfoRunnable6 implements Runnable {
	final Audio92843 audio;
	final AudioItem item;

	TrackInfoRunnable6(Audio92843 a, AudioItem i) {
		this.audio = a;
		this.item = i;
	}

	public final void run() {
		this.audio.removeDialog(3);
		this.audio.pendingItem = null;
		this.audio.infoTask = null;
		this.audio.trackInfoTitle = this.item.getTitle();
		this.audio.trackInfoArtist = "";
		this.audio.trackInfoAlbum = "";
		this.audio.trackInfoYear = "";
		this.audio.trackInfoShoutcast = "";
		this.audio.trackInfoDescription = this.item.getDescription();
		// Resetting the scroll offset makes the dialog open at the top instead of the last viewed
		// position.
		this.audio.trackInfoScrollY = 0;
		this.audio.showingTrackInfo = true;
		this.audio.showDialog(2);
	}
}
