/*
 * Puts fetched metadata for one item into Audio95899's track-info fields and shows dialog 2. It
 * removes dialog 3 and clears the pending item and task. Title and description come from the item,
 * and artist, album and year come from the info, or become empty strings when the info is null.
 * Scroll is reset to the top.
 */
package com.mivorio.dev350134.app507556;

final class PlayerTrackInfoCallback implements TrackInfoListener {

	final Audio95899 player;
	final AudioItem item;

	PlayerTrackInfoCallback(final Audio95899 player, final AudioItem item) {
		this.player = player;
		this.item = item;
	}

	@Override
	public final void onTrackInfo(final TrackInfo info) {
		player.removeDialog(3);

		player.pendingItem = null;

		player.trackTitle = item.getTitle();

		if (info != null) {
			player.trackArtist = info.getArtist();
			player.trackAlbum = info.getAlbum();
			player.trackYear = info.getYear();
		} else {
			player.trackArtist = "";
			player.trackAlbum = "";
			player.trackYear = "";
		}

		player.trackShoutcast = ""; //$NON-NLS-1$
		player.trackDescription = item.getDescription();

		// Make sure data is not too big
		player.trackInfoScrollY = 0;

		player.trackInfoOpen = true;
		player.pendingTask = null;

		player.showDialog(2);
	}
}
