/*
 * Passes a successful track load to showTrackInfo for the stored item. Error codes -3 and -1
 * record the stream name in lastInfoHtml.
 */
package com.mivorio.dev350134.app507556;

final class TrackLoadCallback7 implements TrackLoadListener6 {
	final Audio92843 audio;
	final AudioItem item;

	TrackLoadCallback7(Audio92843 a, AudioItem i) {
		this.audio = a;
		this.item = i;
	}

	public final void onTrackLoaded(LoadResult loadedResult) {
		this.audio.showTrackInfo(this.item, loadedResult);
	}

	public final void onError(String streamName, int errorCode) {
		String message = "onError: " + errorCode + " for: " + streamName;

		// Any other error code leaves lastInfoHtml unchanged and shows nothing.
		switch (errorCode) {
			case -3:
				this.audio.lastInfoHtml = streamName;
				break;
			case -1:
				this.audio.lastInfoHtml = streamName;
				break;
		}
	}
}
