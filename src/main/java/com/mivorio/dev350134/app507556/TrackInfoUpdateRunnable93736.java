package com.mivorio.dev350134.app507556;

/**
 * Opens dialog 2 with only the item's title and description; every info field is cleared.
 */
final class TrackInfoUpdateRunnable93736 implements Runnable {
	final Audio95899 activity;
	final AudioItem item;

	TrackInfoUpdateRunnable93736(Audio95899 audio93736, AudioItem audioitem) {
		activity = audio93736;
		item = audioitem;
	}

	@Override
	public final void run() {
		// Remove dialog
		activity.removeDialog(3);
		// Reset info
 		activity.pendingItem = null;
 		// Reset state
 		activity.pendingTask = null;
		// Set title from item (use item title by default)
		activity.trackTitle = item.getTitle();
		// No track info is read here, so all fields are blanked to avoid showing values from a
		// previous item.
		activity.trackYear = "";
		activity.trackArtist = "";
		activity.trackAlbum = "";
		activity.trackShoutcast = "";
		// Save description
		activity.trackDescription = item.getDescription();
		activity.trackInfoScrollY = 0;
		// Show the details dialog
		activity.trackInfoOpen = true;
		activity.showDialog(2);
	}
}
