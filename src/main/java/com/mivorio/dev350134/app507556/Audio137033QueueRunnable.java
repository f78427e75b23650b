/*
 * Shows dialog 2 for an item with only its title and description filled in. Artist, album, year
 * and shoutcast are left blank. Before that, it removes dialog 3 and clears the pending task and
 * item.
 */
package com.mivorio.dev350134.app507556;

final class Audio137033QueueRunnable implements Runnable {
	final Audio137057 audio;
	final AudioItem item;

	Audio137033QueueRunnable(Audio137057 audio, AudioItem item) {
		this.audio = audio;
		this.item = item;
	}

	public final void run() {
		audio.removeDialog(3);
		audio.pendingItem = null;
		audio.pendingTask = null;
		audio.trackInfoTitle = item.getTitle();
		audio.trackInfoArtist = "";
		audio.trackInfoAlbum = "";
		audio.trackInfoYear = "";
		audio.trackInfoShoutcast= "";
		audio.trackInfoDescription = item.getDescription();
		audio.trackInfoScrollY = 0;
		audio.showingTrackInfo = true;
		audio.showDialog(2);
	}

}
