/*
 * Receives track info for one item and fills Audio95899's track fields from it before showing
 * dialog 2. Before filling the fields it removes dialog 3 and clears the pending item.
 */
package com.mivorio.dev350134.app507556;

final class InfoCallback implements TrackInfoListener {
	private final Audio95899 owner;
	private final AudioItem item;
	
	InfoCallback(Audio95899 activity, AudioItem loadedItem) {
		owner = activity;
		item = loadedItem;
	}
	
	public final void onTrackInfo(TrackInfo info) {
		owner.removeDialog(3);
		owner.pendingItem = null;
		// Copy the track details from the info
		owner.trackTitle = item.getTitle();
		// A null info still opens the dialog: artist, album and year become empty strings, and
		// title and description come from the item.
		if (info != null) {
			owner.trackArtist = info.getArtist();
			owner.trackAlbum = info.getAlbum();
			owner.trackYear = info.getYear();
		} else {
			owner.trackArtist = "";
			owner.trackAlbum = "";
			owner.trackYear = "";
		}
		owner.trackShoutcast = "";
		owner.trackDescription = item.getDescription();
		// A zero offset makes ScrollToBottomRunnable22 open the dialog at the top.
		owner.trackInfoScrollY = 0;
		owner.trackInfoOpen = true;
		owner.pendingTask = null;
		owner.showDialog(2);
	}	
}
