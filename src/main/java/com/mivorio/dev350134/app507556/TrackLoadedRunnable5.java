package com.mivorio.dev350134.app507556;

/**
 * Posted once a track loads without extra info; fills the info fields with the title and path
 * only, then opens the info dialog.
 */
final class TrackLoadedRunnable5 implements Runnable {
	private final Audio111278 owner;
	private final AudioItem item;
	
	TrackLoadedRunnable5(Audio111278 activity, AudioItem loadedItem) {
		owner = activity;
		item = loadedItem;
	}
	
	public final void run() {
		// Closes the loading dialog (id 3) before the info dialog (id 2) is shown.
		owner.removeDialog(3);
		Audio111278.resetTrackInfo(owner);
		Audio111278.refreshInfoPanel(owner);
		// Set the details
		owner.itemTitle = item.getTitle();
		owner.infoArtist = "";
		owner.infoAlbum = "";
		owner.infoDetail = "";
		owner.infoExtra = "";
		owner.itemPath = item.getPath();
		Audio111278.updateControls(owner);
		// Set before showing so the dialog's open state is tracked; the dismiss listeners clear
		// it.
		owner.dialogOpen = true;
		owner.showDialog(2);
	}
}
