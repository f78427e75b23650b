/*
 * Passes a loaded track and its item to postTrackInfo. On error, only codes -3 and -1 save the
 * source into lastBadHtml; all other codes change nothing.
 */
package com.mivorio.dev350134.app507556;

final class TrackLoadListenerV2 implements TrackLoadListener6 {

	TrackLoadListenerV2(Audio137057 player, AudioItem item) {
		this.player = player;
		this.item = item;
	}

	@Override
	public final void onTrackLoaded(LoadResult result) {
		this.player.postTrackInfo( this.item, result);
	}

	@Override
	public final void onError(String source, int code) {
		String message = "onError: " + code + " for: " + source;
		switch(code) {
		case -3:
		case -1:
			this.player.lastBadHtml = source;
		default:
		}
	}

	private final AudioItem item;
	private final Audio137057 player;
}
