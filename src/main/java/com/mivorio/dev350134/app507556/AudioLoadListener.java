/*
 * Hands a loaded result for one track to the activity, and records the URL of some load failures.
 */
package com.mivorio.dev350134.app507556;

final class AudioLoadListener implements TrackLoadListener6 {
	final Audio132688 activity;
	final AudioItem track;
	AudioLoadListener(Audio132688 activity, AudioItem track) {
		this.activity = activity;
		this.track = track;
	}

	@Override
	public final void onTrackLoaded(LoadResult info) {
		activity.postTrackInfo(track, info);
	}
	
	@Override
	public final void onError(String url, int errorCode) {
		String msg = "onError: "+errorCode+" for: "+url;
		// Only codes -3 and -1 store the failing URL in mLastErrorHtml; every other code leaves
		// the activity untouched.
		switch (errorCode) {
			case -3:
			case -1: {
				activity.mLastErrorHtml = url;
				break;
			}
			default: {
				break;
			}
		}
	}
}
