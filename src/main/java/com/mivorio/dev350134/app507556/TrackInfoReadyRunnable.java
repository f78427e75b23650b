/*
 * Shows the track info dialog for an item without fetched details. It closes loading dialog 3 and
 * clears the pending task and item. Title and description come from the item, with artist, album,
 * year and shoutcast left empty.
 */
package com.mivorio.dev350134.app507556;

/** Runnable called when track info ready */
final class TrackInfoReadyRunnable implements Runnable {
	final Audio137057 player;
	
	final AudioItem item;
	
	TrackInfoReadyRunnable(final Audio137057 player, final AudioItem item) {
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
		// A zero offset makes the new dialog open at its top, not at an earlier saved scroll.
		player.trackInfoScrollY = 0;
		player.showingTrackInfo = true;
		player.showDialog(2);
	}
};
