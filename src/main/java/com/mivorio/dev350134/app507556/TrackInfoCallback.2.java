package com.mivorio.dev350134.app507556;

/**
 * Fills the activity's info fields from loaded track info and then opens dialog 2.
 */
final class TrackInfoCallback implements TrackInfoListener {
	final Audio93735 activity;
	final AudioItem item;
	
	TrackInfoCallback(Audio93735 audio93735, AudioItem audioitem) {
		activity = audio93735;
		item = audioitem;
	}
	
	@Override
	public final void onTrackInfo(final TrackInfo info) {
		// Remove dialog
		activity.removeDialog(3);
		// Reset info
 		Audio93735.clearTrackInfo(activity);
 		// Set title from item (use item title by default)
		activity.itemTitle = item.getTitle();
		// Extract track info
		if (info != null) {
			activity.infoTitle = info.getTitle();
			activity.infoArtist = info.getArtist();
			activity.infoAlbum = info.getAlbum();
		} else {
			// A null info still opens the dialog, with empty title, artist and album.
			activity.infoTitle = "";
			activity.infoArtist = "";
			activity.infoAlbum = "";
		}
		activity.infoPath = "";
		// Save path
		activity.itemPath = item.getPath();
		Audio93735.updateInfoViews(activity);
		// Show the details dialog
        activity.dialogShown = true;
        // Runs after dialogShown is set and before showDialog, so the dialog opens with playback
        // state already reset.
        Audio93735.resetPlaybackState(activity);
        activity.showDialog(2);
	}
}
