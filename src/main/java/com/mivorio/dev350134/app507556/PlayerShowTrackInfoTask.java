/*
 * Fills Audio95899's track-info fields from the item alone and opens the dialog. It removes dialog
 * 3, clears the pending item and task, and takes title and description from the item. Artist,
 * album, year and shoutcast are left empty, scroll is reset to the top, and dialog 2 is shown.
 */
package com.mivorio.dev350134.app507556;

final class PlayerShowTrackInfoTask implements Runnable {

	final Audio95899 player;
	final AudioItem item;

	PlayerShowTrackInfoTask(final Audio95899 player, final AudioItem item) {
		this.player = player;
		this.item = item;
	}

	@Override
	public final void run() {
		player.removeDialog(3);

		player.pendingItem = null;
		player.pendingTask = null;

		player.trackTitle = item.getTitle();
		player.trackArtist = "";
		player.trackAlbum = "";
		player.trackYear = "";
		player.trackShoutcast = ""; //$NON-NLS-1$
		player.trackDescription = item.getDescription();

		// Make sure data is not too big
		player.trackInfoScrollY = 0;

		player.trackInfoOpen = true;

		player.showDialog(2);
	}
}
