package com.mivorio.dev350134.app507556;

/**
 * Shows the track info dialog without any loaded track info, using
 * only what the item itself provides.
 */
final class TrackInfoFallbackRunnable2 implements Runnable {
	/** The containing activity. */
	final Audio137057 activity;
	
	/** The item being processed. */
	final AudioItem item;
	
	TrackInfoFallbackRunnable2(final Audio137057 aActivity, final AudioItem anItem) {
		activity = aActivity;
		item = anItem;
	}
	
	@Override
	public final void run() {
		// Clear the loading dialog.
		activity.removeDialog(3);
		// The load state is reset at the start here, but only after the fields are filled in the
		// info callback.
		activity.pendingItem = null;
		activity.pendingTask = null;
		
		activity.trackInfoTitle = item.getTitle();
		
		// Clear the track info properties.
		activity.trackInfoArtist = "";
		activity.trackInfoAlbum = "";
		activity.trackInfoYear = "";
		activity.trackInfoShoutcast = "";
		// The description comes from the item, so it is shown even without loaded info.
		activity.trackInfoDescription = item.getDescription();
		
		activity.trackInfoScrollY = 0;
		
		activity.showingTrackInfo = true;
		// The flag is set first, and the dialog's cancel and click listeners clear it.
		activity.showDialog(2);
	}
}
