package com.mivorio.dev350134.app507556;

/**
 * Opens dialog 2 with the item's title and path only, every info field left empty.
 */
final class TrackInfoRunnable implements Runnable {
	final Audio93735 activity;
	final AudioItem item;

	TrackInfoRunnable(Audio93735 audio93735, AudioItem audioitem) {
		activity = audio93735;
		item = audioitem;
	}

	@Override
	public final void run() {
		// Remove dialog
		activity.removeDialog(3);
		// Reset info
 		Audio93735.clearTrackInfo(activity);
 		// Reset state
 		Audio93735.resetPlaybackState(activity);
		// Set title from item (use item title by default)
		activity.itemTitle = item.getTitle();
		// No track info is read here, so all info fields are blanked instead of keeping values
		// from an earlier item.
		activity.infoTitle = "";
		activity.infoArtist = "";
		activity.infoAlbum = "";
		activity.infoPath = "";
		// Save path
		activity.itemPath = item.getPath();
		Audio93735.updateInfoViews(activity);
		// Show the details dialog
		activity.dialogShown = true;
		activity.showDialog(2);
	}
}
