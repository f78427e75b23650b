/*
 * Hands a loaded result for one item to Audio92866 to be shown. On error codes -3 or -1 it records
 * the failing file in lastBadHtml and ignores every other code.
 */
package com.mivorio.dev350134.app507556;

final class ItemPlaybackListener implements TrackLoadListener6 {
	final Audio92866 player;
	final AudioItem item;

	ItemPlaybackListener(final Audio92866 player, final AudioItem item) {
		this.player = player;
		this.item = item;
	}

	@Override
	public final void onTrackLoaded(final LoadResult result) {
		player.showTrackInfoLater(item, result);
	}

	@Override
	public final void onError(final String file, final int position) {
		switch (position) {
		case -3:
		case -1:
			player.lastBadHtml = file;
			break;

		default:
			break;
		}
	}
}
