package com.mivorio.dev350134.app507556;

/**
 * Opens dialog 2 with the item's title and description only, every info field left empty.
 */
final class TrackInfoRunnable93735 implements Runnable {
	final Audio92866 activity;
	final AudioItem item;

	TrackInfoRunnable93735(Audio92866 audio93735, AudioItem audioitem) {
		activity = audio93735;
		item = audioitem;
	}

	@Override
	public final void run() {
		// Remove dialog
		activity.removeDialog(3);
		// Reset info
 		activity.pendingItem = null;
 		// Reset state
 		activity.loadTask = null;
		// Set title from item (use item title by default)
		activity.trackTitle = item.getTitle();
		// No track info is read here, so all info fields are blanked instead of keeping values
		// from an earlier item.
		activity.trackYear = "";
		activity.trackArtist = "";
		activity.trackAlbum = "";
		activity.trackShoutcast = "";
		// Save description
		activity.trackDescription = item.getDescription();
		activity.trackInfoScrollY = 0;
		// Show the details dialog
		activity.showingTrackInfo = true;
		activity.showDialog(2);
	}
}
