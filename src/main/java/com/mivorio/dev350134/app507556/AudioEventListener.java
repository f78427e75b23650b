/*
 * Forwards track-load callbacks for one playlist item to the activity. A loaded result goes to
 * postTrackInfo. Error codes -1 and -3 store the failing path in lastBadHtml, and other codes
 * change nothing.
 */
package com.mivorio.dev350134.app507556;

final class AudioEventListener implements TrackLoadListener6 {
	final Audio137057 activity;
	final AudioItem item;
	
	AudioEventListener(Audio137057 activity, AudioItem item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public final void onTrackLoaded(LoadResult result) {
		activity.postTrackInfo(item, result);
	}
	@Override
	public final void onError(String path, int errorCode) {
		String msg = "onError: " + errorCode + " for: " + path;
		switch(errorCode) {
		case -1:
		case -3:
			activity.lastBadHtml = path;
			break;
		}
	}
}
