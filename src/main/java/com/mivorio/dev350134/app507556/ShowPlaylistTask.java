package com.mivorio.dev350134.app507556;

/**
 * Removes progress dialog 3, shows dialog 2 with the loaded track data, and marks only this item
 * as selected.
 */
final class ShowPlaylistTask implements Runnable {

	final Audio95899 player;
	final AudioItem item;
	final LoadResult trackData;

	ShowPlaylistTask(final Audio95899 player, final AudioItem item,
			final LoadResult trackData) {
		this.player = player;
		this.item = item;
		this.trackData = trackData;
	}

	@Override
	public final void run() {
		// Dismiss progress before showing new content
		player.removeDialog(3);

		player.setTrackInfo(item, trackData);

		// Make sure data is not too big
		player.trackInfoScrollY = 0;

		// The flag is set before showDialog so the dialog code sees it.
		player.trackInfoOpen = true;

		player.showDialog(2);

		player.setTrackTitleText(item.getPath());
	}
}
