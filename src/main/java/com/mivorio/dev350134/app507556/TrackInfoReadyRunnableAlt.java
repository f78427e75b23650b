/*
 * Opens track info dialog 2 for an item using only its own title and description. It first removes
 * loading dialog 3, clears the pending item and task, and empties the artist, album, year and
 * shoutcast fields.
 */
package com.mivorio.dev350134.app507556;

/** Runnable called when track info ready */
final class TrackInfoReadyRunnableAlt implements Runnable {
	final Audio137057 player;
	
	final AudioItem item;
	
	TrackInfoReadyRunnableAlt(final Audio137057 player, final AudioItem item) {
		this.player = player;
		this.item = item;
	}
	
	@Override
	public void run() {
		// 3 is the loading dialog, 2 the track info dialog
		player.removeDialog(3);
		player.pendingItem = null;
		player.pendingTask = null;
		player.trackInfoTitle = item.getTitle();
		player.trackInfoArtist = "";
		player.trackInfoAlbum = "";
		player.trackInfoYear = "";
		player.trackInfoShoutcast = "";
		player.trackInfoDescription = item.getDescription();
		// Resetting the saved offset stops a previous dialog's scroll from carrying over.
		player.trackInfoScrollY = 0;
		player.showingTrackInfo = true;
		player.showDialog(2);
	}
};
