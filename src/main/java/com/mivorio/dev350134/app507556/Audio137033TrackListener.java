/*
 * Forwards a loaded result for its item to postTrackInfo. For error types -3 and -1 it records the
 * failing URL in lastBadHtml; other types are ignored.
 */
package com.mivorio.dev350134.app507556;

final class Audio137033TrackListener implements TrackLoadListener6 {
	final Audio137057 audio;
	final AudioItem item;

	Audio137033TrackListener(Audio137057 audio, AudioItem item) {
		this.audio = audio;
		this.item = item;
	}

	@Override
	public final void onTrackLoaded(LoadResult result) {
		audio.postTrackInfo(item, result);
	}

	@Override
	public final void onError(String url, int errorType)
	{
		String message = "onError: " + errorType + " for: " + url;
		switch(errorType) {
			case -3:
			case -1:
				audio.lastBadHtml = url;
				break;
		}
	}
}
