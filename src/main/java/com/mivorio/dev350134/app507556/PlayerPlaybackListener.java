/*
 * Hands a loaded result for one item to Audio95899's displayTrackInfo. On error codes -3 or -1 it
 * stores the failing file in lastBad7Html and ignores other codes.
 */
package com.mivorio.dev350134.app507556;

final class PlayerPlaybackListener implements TrackLoadListener6 {
	final Audio95899 player;
	final AudioItem item;

	PlayerPlaybackListener(final Audio95899 player, final AudioItem item) {
		this.player = player;
		this.item = item;
	}

	@Override
	public final void onTrackLoaded(final LoadResult result) {
		player.displayTrackInfo(item, result);
	}

	@Override
	public final void onError(final String file, final int position) {
		switch (position) {
		case -3:
		case -1:
			player.lastBad7Html = file;
			break;

		default:
			break;
		}
	}
}
