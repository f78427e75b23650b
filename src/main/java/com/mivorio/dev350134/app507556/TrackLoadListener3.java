/*
 * Forwards a successful load to the activity's postTrackInfo. On error, it records the URL in
 * lastBadHtml only for error types -1 and -3.
 */
package com.mivorio.dev350134.app507556;

final class TrackLoadListener3 implements TrackLoadListener6 {

	final Audio137057 activity;
	final AudioItem track;

	TrackLoadListener3(Audio137057 activity, AudioItem track) {
		this.activity = activity;
		this.track = track;
	}
	
	@Override
	public void onTrackLoaded(LoadResult result) {
		activity.postTrackInfo(track, result);
	}
	
	@Override
	public void onError(String url, int errorType) {
		String errorText = "onError: " + errorType + " for: " + url;
		// Example: onError(url, -3) sets lastBadHtml to url, while onError(url, -2) changes
		// nothing.
		switch(errorType) {
			case -3:
			case -1:
				activity.lastBadHtml = url;
				break;
			default:
				break;
		}
	}
	
}
