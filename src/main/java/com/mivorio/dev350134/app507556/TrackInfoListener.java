package com.mivorio.dev350134.app507556;

/**
 * Receives, on the UI thread, the tags that {@link MetadataTask} or {@link AudioFileTask} read for
 * one track.
 */
interface TrackInfoListener {

	void onTrackInfo(TrackInfo info);

	/**
	 * Defaults to onTrackInfo, so implementers need override only that one.
	 */
	default void onMetadataLoaded(TrackInfo info) { onTrackInfo(info); }
}
