package com.mivorio.dev350134.app507556;

/**
 * Posted once a track loads without extra info; fills the info fields with the title and description
 * only, then opens the info dialog.
 */
final class TrackLoadedRunnable22 implements Runnable {
	private final Audio95899 owner;
	private final AudioItem item;
	
	TrackLoadedRunnable22(Audio95899 activity, AudioItem loadedItem) {
		owner = activity;
		item = loadedItem;
	}
	
	public final void run() {
		// Closes the loading dialog (id 3) before the info dialog (id 2) is shown.
		owner.removeDialog(3);
		owner.pendingItem = null;
		owner.pendingTask = null;
		// Set the details
		owner.trackTitle = item.getTitle();
		owner.trackArtist = "";
		owner.trackAlbum = "";
		owner.trackYear = "";
		owner.trackShoutcast = "";
		owner.trackDescription = item.getDescription();
		owner.trackInfoScrollY = 0;
		// Set before showing so the dialog's open state is tracked; the dismiss listeners clear
		// it.
		owner.trackInfoOpen = true;
		owner.showDialog(2);
	}
}
