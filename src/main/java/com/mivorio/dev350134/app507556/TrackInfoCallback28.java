/*
 * Receives track details for one item and closes loading dialog 3. It copies the item's title and
 * description and the info's artist, album and year into the player, using empty strings when info
 * is null. It then resets the scroll offset and opens track info dialog 2.
 */
package com.mivorio.dev350134.app507556;

/**
 * Callback for when the track details are ready
 */
final class TrackInfoCallback28 implements TrackInfoListener {
	final Audio137057 player;
	
	final AudioItem item;
	
	TrackInfoCallback28(final Audio137057 player, final AudioItem item) {
		this.player = player;
		this.item = item;
	}
	
	@Override
	public void onTrackInfo(final TrackInfo info) {
		// 3 is the loading dialog, 2 the track info dialog
		player.removeDialog(3);
		player.pendingItem = null;
		player.trackInfoTitle = item.getTitle();
		if (info != null) {
			player.trackInfoArtist = info.getArtist();
			player.trackInfoAlbum = info.getAlbum();
			player.trackInfoYear = info.getYear();
		} else {
			player.trackInfoArtist = "";
			player.trackInfoAlbum = "";
			player.trackInfoYear = "";
		}
		player.trackInfoShoutcast = "";
		player.trackInfoDescription = item.getDescription();
		player.trackInfoScrollY = 0;
		player.showingTrackInfo = true;
		// pendingTask is cleared before showDialog, so the cancel listener finds no task still in
		// flight.
		player.pendingTask = null;
		player.showDialog(2);
	}
};
