/*
 * Opens dialog 2 for an item using only its title and description, blanking artist, album, year
 * and shoutcast so values from an earlier track are not shown; it also drops the pending item and
 * task and removes dialog 3.
 */
package com.mivorio.dev350134.app507556;

final class ShowTrackInfoRunnable implements Runnable {
	final Audio95899 activity;
	final AudioItem item;

	ShowTrackInfoRunnable(Audio95899 audioIn, AudioItem itemIn) {
		activity = audioIn;
		item = itemIn;
	}

	@Override
	public final void run() {
		activity.removeDialog(3);
		activity.pendingItem = null;
		activity.pendingTask = null;
		activity.trackTitle = item.getTitle();
		activity.trackArtist = "";
		activity.trackAlbum = "";
		activity.trackYear = "";
		activity.trackShoutcast = "";
		activity.trackDescription = item.getDescription();
		activity.trackInfoScrollY = 0;
		activity.trackInfoOpen = true;
		activity.showDialog(2);
	}
}
