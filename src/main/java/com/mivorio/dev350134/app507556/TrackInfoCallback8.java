package com.mivorio.dev350134.app507556;

/**
 * A callback for handling loaded track info. It fills the activity's
 * track info fields and shows the track info dialog.
 * <p>A null result means no track info is available; the fields taken
 * from it are then cleared.</p>
 *
 */
final class TrackInfoCallback8 implements TrackInfoListener {
	/** The containing activity. */
	final Audio137057 activity;
	
	/** The item being loaded. */
	final AudioItem item;
	
	TrackInfoCallback8(final Audio137057 aActivity, final AudioItem anItem) {
		activity = aActivity;
		item = anItem;
	}
	
	/**
	 * Given the track info result, fill in the info fields and show
	 * the track info dialog.
	 */
	@Override
	public final void onTrackInfo(final TrackInfo result) {
		// Dismiss the loading dialog.
		activity.removeDialog(3);
		// The load task is cleared before the fields are filled in, so the finished task is no
		// longer referenced.
		activity.pendingItem = null;
		
		activity.trackInfoTitle = item.getTitle();
				
		// A null result means no info was found, so the fields are cleared with empty strings
		// instead of left unset.
		if (result != null) {
			activity.trackInfoArtist = result.getArtist();
			activity.trackInfoAlbum = result.getAlbum();
			activity.trackInfoYear = result.getYear();
		} else {
			activity.trackInfoArtist = "";
			activity.trackInfoAlbum = "";
			activity.trackInfoYear = "";
		}
		
		// The Shoutcast field is always empty here, even when info was found.
		activity.trackInfoShoutcast = "";
		// Title and description always come from the item, not from the loaded info.
		activity.trackInfoDescription = item.getDescription();
		
		activity.trackInfoScrollY = 0;
		
		// The flag is set before the dialog is shown, so the dialog listeners can clear it.
		activity.showingTrackInfo = true;
		activity.pendingTask = null;
		activity.showDialog(2);
	}
}
