/*
 * Relays a track load for one item to Audio95899. A result goes to displayTrackInfo, and an error
 * with status -3 or -1 stores the failing value in lastBad7Html.
 */
package com.mivorio.dev350134.app507556;

final class PlaybackListener2 implements TrackLoadListener6 {
	private final Audio95899 owner;
	private final AudioItem item;
	
	PlaybackListener2(Audio95899 activity, AudioItem trackItem) {
		owner = activity;
		item = trackItem;
	}

	public final void onTrackLoaded(LoadResult result) {
		owner.displayTrackInfo(item, result);
	}

	public final void onError(String what, int status) {
		String errorMsg = "onError: " + status + " for: " + what;
		
		// Any other status leaves lastBad7Html unchanged.
		switch (status) {
		case -3:
		case -1:
			owner.lastBad7Html = what;
			break;
		default:
			break;
		}
	}
}
