/*
 * Forwards a loaded track to showTrackInfo along with the item it was built for. On error, codes
 * -3 and -1 store the failing source in lastBad7Html, and any other code is ignored.
 */
package com.mivorio.dev350134.app507556;

final class TrackLoadListener4 implements TrackLoadListener6 {

	TrackLoadListener4(Audio132631 player, AudioItem item) {
		this.player = player;
		this.item = item;
	}

	@Override
	public final void onTrackLoaded(LoadResult result) {
		this.player.showTrackInfo(this.item, result);
	}

	@Override
	public final void onError(String source, int code) {
		String message = "onError: " + code + " for: " + source;
		switch(code) {
		case -3:
		case -1:
			this.player.lastBad7Html = source;
		default:
		}
	}

	private final AudioItem item;
	private final Audio132631 player;
}
