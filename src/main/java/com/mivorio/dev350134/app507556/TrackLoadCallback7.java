package com.mivorio.dev350134.app507556;

final class TrackLoadCallback7 implements TrackLoadListener6 {
	final Audio100307 audio;
	final AudioItem item;

	TrackLoadCallback7(Audio100307 a, AudioItem i) {
		this.audio = a;
		this.item = i;
	}

	public final void onTrackLoaded(LoadResult loadedResult) {
		Audio100307.access$3700(this.audio, this.item, loadedResult);
	}

	public final void onLoadError(String streamName, int errorCode) {
		String message = "onError: " + errorCode + " for: " + streamName;

		// Codes -3 and -1 record the stream name; other codes are ignored.
		switch (errorCode) {
			case -3:
				this.audio.errorStreamName = streamName;
				break;
			case -1:
				this.audio.errorStreamName = streamName;
				break;
		}
	}
}
