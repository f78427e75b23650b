package com.mivorio.dev350134.app507556;

/**
 * Passes track load results for one item back to the player activity.
 */
final class TrackLoadListener4 implements TrackLoadListener6 {

	TrackLoadListener4(Audio98718 player, AudioItem item) {
		this.player = player;
		this.item = item;
	}

	@Override
	public final void onLoaded(LoadResult result) {
		Audio98718.access$3700(this.player, this.item, result);
	}

	@Override
	public final void onError(String source, int code) {
		String message = "onError: " + code + " for: " + source;
		switch(code) {
		case -3:
		case -1:
			this.player.lastErrorSource = source;
		default:
		}
	}

	private final AudioItem item;
	private final Audio98718 player;
}
