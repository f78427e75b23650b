/*
 * Fills Audio92866's track-info fields from the item alone and opens the dialog. It removes dialog
 * 3, clears the pending item and load task, and takes title and description from the item. The
 * other fields are left empty, scroll is reset, and dialog 2 is shown.
 */
package com.mivorio.dev350134.app507556;

final class ShowTrackInfoTask implements Runnable {
	final Audio92866 player;
	final AudioItem item;

	ShowTrackInfoTask(final Audio92866 player, final AudioItem item) {
		this.player = player;
		this.item = item;
	}

	@Override
	public final void run() {
		player.removeDialog(3);

		player.pendingItem = null;
		player.loadTask = null;

		player.trackTitle = item.getTitle();
		player.trackArtist = "";
		player.trackAlbum = "";
		player.trackYear = "";
		player.trackShoutcast = ""; //$NON-NLS-1$
		player.trackDescription = item.getDescription();

		// Make sure data is not too big
		player.trackInfoScrollY = 0;

		player.showingTrackInfo = true;

		player.showDialog(2);
	}
}
