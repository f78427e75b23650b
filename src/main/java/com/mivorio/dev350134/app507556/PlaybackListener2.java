package com.mivorio.dev350134.app507556;

/**
 * Forwards track-ready results and records the failing file for statuses -3 and -1.
 */
final class PlaybackListener2 implements TrackLoadListener6 {
	private final Audio111537 owner;
	private final AudioItem item;
	
	PlaybackListener2(Audio111537 activity, AudioItem trackItem) {
		owner = activity;
		item = trackItem;
	}

	public final void onTrackReady(LoadResult result) {
		Audio111537.onTrackLoaded(owner, item, result);
	}

	public final void onError(String what, int status) {
		String errorMsg = "onError: " + status + " for: " + what;
		
		switch (status) {
		case -3:
		case -1:
			// Other statuses are ignored and errorMsg is not used.
			owner.errorFile = what;
			break;
		default:
			break;
		}
	}
}
