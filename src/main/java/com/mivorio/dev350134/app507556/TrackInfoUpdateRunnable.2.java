package com.mivorio.dev350134.app507556;

/**
 * Opens dialog 2 with only the item's title and path; every info field is cleared.
 */
final class TrackInfoUpdateRunnable implements Runnable {
	final Audio93736 activity;
	final AudioItem item;

	TrackInfoUpdateRunnable(Audio93736 audio93736, AudioItem audioitem) {
		activity = audio93736;
		item = audioitem;
	}

	@Override
	public final void run() {
		// Remove dialog
		activity.removeDialog(3);
		// Reset info
 		Audio93736.clearTrackInfo(activity);
 		// Reset state
 		Audio93736.resetPlaybackState(activity);
		// Set title from item (use item title by default)
		activity.itemTitle = item.getTitle();
		// No track info is read here, so all fields are blanked to avoid showing values from a
		// previous item.
		activity.infoTitle = "";
		activity.infoArtist = "";
		activity.infoAlbum = "";
		activity.infoPath = "";
		// Save path
		activity.itemPath = item.getPath();
		Audio93736.updateInfoViews(activity);
		// Show the details dialog
		activity.dialogShown = true;
		activity.showDialog(2);
	}
}
