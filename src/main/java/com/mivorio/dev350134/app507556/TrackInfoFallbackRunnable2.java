package com.mivorio.dev350134.app507556;

/**
 * Shows the track info dialog without any loaded track info, using
 * only what the item itself provides.
 */
final class TrackInfoFallbackRunnable2 implements Runnable {
	/** The containing activity. */
	final Audio95151 activity;
	
	/** The item being processed. */
	final AudioItem item;
	
	TrackInfoFallbackRunnable2(final Audio95151 aActivity, final AudioItem anItem) {
		activity = aActivity;
		item = anItem;
	}
	
	@Override
	public final void run() {
		// Clear the loading dialog.
		activity.removeDialog(3);
		// The load state is reset at the start here, but only after the fields are filled in the
		// info callback.
		activity.clearLoadTask();
		activity.resetLoadState();
		
		activity.infoTitle = item.getTitle();
		
		// Clear the track info properties.
		activity.infoArtist = "";
		activity.infoAlbum = "";
		activity.infoYear = "";
		activity.infoGenre = "";
		// Length comes from the item, so it is shown even without loaded info.
		activity.infoLength = item.getLength();
		
		activity.refreshOptionsMenu();
		
		activity.trackInfoDialogShowing = true;
		// The flag is set first, and the dialog's cancel and click listeners clear it.
		activity.showDialog(2);
	}
}
