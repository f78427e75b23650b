/*
 * Shows dialog 2 with only the item's title and description, blanking artist, album, year and
 * shoutcast. Before that it dismisses dialog 3 and clears the pending track and info task.
 */
package com.mivorio.dev350134.app507556;

final class TrackInfoRunnable implements Runnable {
	final Audio132631 owner;
	final AudioItem item;

	TrackInfoRunnable(final Audio132631 audio, final AudioItem audioItem) {
		owner = audio;
		item = audioItem;
	}

	@Override
	public final void run() {
		owner.removeDialog(3);

		owner.pendingTrack = null;
		owner.infoTask = null;
		
		owner.trackInfoTitle = item.getTitle();
		owner.trackInfoArtist = "";
		owner.trackInfoAlbum = "";
		owner.trackInfoYear = "";
		owner.trackInfoShoutcast = "";
		owner.trackInfoDescription = item.getDescription();
		owner.trackInfoScrollY = 0;
		owner.showingTrackInfo = true;
		owner.showDialog(2);
	}
}
