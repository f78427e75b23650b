package com.mivorio.dev350134.app507556;

/**
 * Fills this activity's info fields from loaded track info and then opens dialog 2.
 */
final class TrackInfoLoadCallback implements TrackInfoListener {
	final Audio93736 activity;
	final AudioItem item;
	
	TrackInfoLoadCallback(Audio93736 audio93736, AudioItem audioitem) {
		activity = audio93736;
		item = audioitem;
	}
	
	@Override
	public final void onTrackInfo(final TrackInfo info) {
		// Remove dialog
		activity.removeDialog(3);
		// Reset info
 		Audio93736.clearTrackInfo(activity);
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
		Audio93736.updateInfoViews(activity);
		// Show the details dialog
        activity.dialogShown = true;
        // Called after dialogShown is set and before showDialog, so playback state is already
        // reset when the dialog opens.
        Audio93736.resetPlaybackState(activity);
        activity.showDialog(2);
	}
}
