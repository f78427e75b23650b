package com.mivorio.dev350134.app507556;

/**
 * Posted once a track loads without extra info; fills the info fields with the title and path
 * only, then opens the info dialog.
 */
final class TrackLoadedRunnable22 implements Runnable {
	private final Audio111537 owner;
	private final AudioItem item;
	
	TrackLoadedRunnable22(Audio111537 activity, AudioItem loadedItem) {
		owner = activity;
		item = loadedItem;
	}
	
	public final void run() {
		// Closes the loading dialog (id 3) before the info dialog (id 2) is shown.
		owner.removeDialog(3);
		Audio111537.resetTrackInfo(owner);
		Audio111537.refreshInfoPanel(owner);
		// Set the details
		owner.itemTitle = item.getTitle();
		owner.infoArtist = "";
		owner.infoAlbum = "";
		owner.infoDetail = "";
		owner.infoExtra = "";
		owner.itemPath = item.getPath();
		Audio111537.updateControls(owner);
		// Set before showing so the dialog's open state is tracked; the dismiss listeners clear
		// it.
		owner.dialogOpen = true;
		owner.showDialog(2);
	}
}
