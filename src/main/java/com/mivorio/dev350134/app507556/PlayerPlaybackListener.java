package com.mivorio.dev350134.app507556;

/**
 * Forwards a ready track to the player and records the file that failed.
 */
final class PlayerPlaybackListener implements AudioLoadListener {
	final Audio93710 player;
	final AudioItem item;

	PlayerPlaybackListener(final Audio93710 player, final AudioItem item) {
		this.player = player;
		this.item = item;
	}

	@Override
	public final void onTrackReady(final LoadResult result) {
		player.onTrackReady(item, result);
	}

	@Override
	public final void onPlaybackError(final String file, final int position) {
		// Only codes -3 and -1 store the failed file; any other code is ignored.
		switch (position) {
		case -3:
		case -1:
			player.failedTrackUrl = file;
			break;

		default:
			break;
		}
	}
}
