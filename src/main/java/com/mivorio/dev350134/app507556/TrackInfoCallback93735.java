package com.mivorio.dev350134.app507556;

/**
 * Fills the activity's info fields from loaded track info and then opens dialog 2.
 */
final class TrackInfoCallback93735 implements TrackInfoListener {
	final Audio92866 activity;
	final AudioItem item;
	
	TrackInfoCallback93735(Audio92866 audio93735, AudioItem audioitem) {
		activity = audio93735;
		item = audioitem;
	}
	
	@Override
	public final void onTrackInfo(final TrackInfo info) {
		// Remove dialog
		activity.removeDialog(3);
		// Reset info
 		activity.pendingItem = null;
 		// Set title from item (use item title by default)
		activity.trackTitle = item.getTitle();
		// Extract track info
		if (info != null) {
			activity.trackYear = info.getYear();
			activity.trackArtist = info.getArtist();
			activity.trackAlbum = info.getAlbum();
		} else {
			// A null info still opens the dialog, with empty year, artist and album.
			activity.trackYear = "";
			activity.trackArtist = "";
			activity.trackAlbum = "";
		}
		activity.trackShoutcast = "";
		// Save description
		activity.trackDescription = item.getDescription();
		activity.trackInfoScrollY = 0;
		// Show the details dialog
        activity.showingTrackInfo = true;
        // Runs after dialogShown is set and before showDialog, so the dialog opens with playback
        // state already reset.
        activity.loadTask = null;
        activity.showDialog(2);
	}
}
