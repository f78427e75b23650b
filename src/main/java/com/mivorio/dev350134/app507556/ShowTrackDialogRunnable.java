/*
 * Opens the track info dialog from the item alone. It removes dialog 3 and clears the pending
 * lookup, then takes the title and description from the item and blanks the other fields. It
 * resets the scroll to the top before showing dialog 2.
 */
package com.mivorio.dev350134.app507556;

final class ShowTrackDialogRunnable implements Runnable {

	ShowTrackDialogRunnable(Audio132631 player, AudioItem item) {
		this.player = player;
		this.item = item;
	}

	@Override
	public final void run() {
		this.player.removeDialog(3);
		this.player.pendingTrack = null;
		this.player.infoTask = null;
		this.player.trackInfoTitle = this.item.getTitle();
		this.player.trackInfoArtist = "";
		this.player.trackInfoAlbum = "";
		this.player.trackInfoYear = "";
		this.player.trackInfoShoutcast = "";
		this.player.trackInfoDescription = this.item.getDescription();
		this.player.trackInfoScrollY = 0;
		// All the fields are set before showDialog(2), so they are already in place when the
		// dialog is shown.
		this.player.showingTrackInfo = true;
		this.player.showDialog(2);
	}

	private final AudioItem item;
	private final Audio132631 player;
}
