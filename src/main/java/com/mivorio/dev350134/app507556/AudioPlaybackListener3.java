package com.mivorio.dev350134.app507556;

final class AudioPlaybackListener3 implements TrackLoadListener6 {
	final Audio111098 activity;
	final AudioItem item;

	AudioPlaybackListener3(Audio111098 activity, AudioItem item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public final void onTrackLoaded(LoadResult result) {
		Audio111098.access$3700(activity, this.item, result);
	}

	/**
	 * Only statuses -3 and -1 record the failing path; sMsg is built but never used.
	 */
	@Override
	public final void onLoadError(String path, int status) {
		String sMsg = "onError: " + status + " for: " + path;
		switch (status) {
		case -3:
		case -1:
			activity.lastErrorPath = path;
			break;
		default:
			break;
		}
	}
}
