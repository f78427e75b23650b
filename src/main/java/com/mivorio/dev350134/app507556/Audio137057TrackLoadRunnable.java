package com.mivorio.dev350134.app507556;

/**
 * Applies a load result on the UI thread, shows the info dialog, then looks up whether its URL is cached.
 */
final class Audio137057TrackLoadRunnable implements Runnable {
	final Audio137057 audio;
	final AudioItem item;
	final LoadResult info;

	Audio137057TrackLoadRunnable(Audio137057 audio, AudioItem item, LoadResult info) {
		this.audio = audio;
		this.item = item;
		this.info = info;
	}

	public final void run() {
		audio.removeDialog(3);
		audio.setTrackInfo(item, info);
		audio.trackInfoScrollY = 0;
		audio.showingTrackInfo = true;
		audio.showDialog(2);
		audio.isCached(item.getUrl());
	}

}
