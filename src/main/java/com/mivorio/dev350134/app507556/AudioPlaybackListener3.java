/*
 * Handles the load outcome for one item. On success it passes the result to the activity to show
 * track info. On error, a status of -3 or -1 stores the path in activity.lastBad7Html, and any
 * other status is ignored.
 */
package com.mivorio.dev350134.app507556;

final class AudioPlaybackListener3 implements TrackLoadListener6 {
	final Audio132631 activity;
	final AudioItem item;

	AudioPlaybackListener3(Audio132631 activity, AudioItem item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public final void onTrackLoaded(LoadResult result) {
		activity.showTrackInfo(this.item, result);
	}

	@Override
	public final void onError(String path, int status) {
		String sMsg = "onError: " + status + " for: " + path;
		switch (status) {
		case -3:
		case -1:
			activity.lastBad7Html = path;
			break;
		default:
			break;
		}
	}
}
