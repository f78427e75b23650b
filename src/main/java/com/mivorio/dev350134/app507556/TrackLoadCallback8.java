package com.mivorio.dev350134.app507556;

/**
 * Receives the load result or error for a track.
 */
final class TrackLoadCallback8 implements TrackLoadListener6 {
	final Audio76131 owner;
	final AudioItem item;

	TrackLoadCallback8(Audio76131 owner, AudioItem item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public final void onTrackLoaded(LoadResult data) {
		// apply data and notify user
		owner.applyTrackInfo(item, data);
	}

	@Override
	public final void onError(String html, int code) {
		// The message is built but never used; only codes -3 and -1 keep the html.
		String error = "onError: " + code + " for: " + html;

		switch (code) {
			case -3:
			case -1:
				owner.lastHtml = html;
				break;
			default:
				break;
		}
	}
}
