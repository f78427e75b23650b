package com.mivorio.dev350134.app507556;

/**
 * Posted when we want to display the track info dialog without details.
 */
final class ShowTrackDialogRunnable3 implements Runnable {
	final Audio76131 owner;
	final AudioItem item;

	ShowTrackDialogRunnable3(Audio76131 owner, AudioItem item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public final void run() {
		// hide "loading" message
		owner.removeDialog(3);

		// reset track info
		owner.currentItem = null;
		owner.metadataTask = null;

		// Only the title and path are known here; the detail fields are left as empty strings.
		owner.trackInfoTitle = item.getTitle();
		owner.trackInfoArtist = "";
		owner.trackInfoAlbum = "";
		owner.trackInfoYear = "";
		owner.trackInfoShoutcast = "";
		owner.trackInfoDescription = item.getDescription();
		owner.trackInfoScrollY = 0;

		// show track info dialog
		owner.showingTrackInfo = true;
		owner.showDialog(2);
	}
}
