/*
 * Passes a loaded result to displayTrackInfo for its item; on error it records the source in
 * lastBad7Html only for codes -3 and -1 and ignores all other codes.
 */
package com.mivorio.dev350134.app507556;

final class TrackLoadListener76266 implements TrackLoadListener6 {
	final Audio95899 activity;
	final AudioItem item;

	TrackLoadListener76266(Audio95899 audioIn, AudioItem itemIn) {
		activity = audioIn;
		item = itemIn;
	}

	@Override
	public final void onTrackLoaded(LoadResult result) {
		activity.displayTrackInfo(item, result);
	}

	@Override
	public final void onError(String source, int code) {
		String msgLog = (new StringBuilder("onError: ")).append(code).append(" for: ").append(source).toString();
		switch(code) {
		case -3:
		case -1:
			activity.lastBad7Html = source;
			break;
		}
	}
}
