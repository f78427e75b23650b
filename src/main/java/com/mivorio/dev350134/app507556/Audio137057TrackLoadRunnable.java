package com.mivorio.dev350134.app507556;

/**
 * Applies a load result on the UI thread, shows the info dialog, then binds the cache for its URL.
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
		audio.processLoadResult(item, info);
		audio.setTrackInfoText();
		audio.showingTrackInfo = true;
		audio.showDialog(2);
		audio.bindCacheService(item.getUrl());
	}

}
