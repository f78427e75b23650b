package com.mivorio.dev350134.app507556;

/**
 * The kind of a track, as a screen's R.array.Audio<N>_track_types names it: an asset under the
 * playlist's folder, a file on the device, a remote file, a live stream, or a playlist file
 * (.m3u, .pls, .asx, .xspf) that expanding replaces with its entries.
 */
enum TrackType {
	ASSET, FILE, URL, STREAM, PLAYLIST;

	boolean isLiveStream() { return this == STREAM; }

	/**
	 * On the device: an asset or a file.
	 */
	boolean isLocal() { return this == ASSET || this == FILE; }

	/**
	 * Unknown or missing names give ASSET, the kind of a track that ships with the app.
	 */
	static TrackType fromName(String name) {
		// Matching ignores case, so "stream" and "STREAM" both give STREAM. A null name matches no
		// constant and falls through to ASSET.
		for (TrackType type : values()) {
			if (type.name().equalsIgnoreCase(name)) {
				return type;
			}
		}
		return ASSET;
	}

	boolean isLive() { return isLiveStream(); }

	boolean isPlayable() { return isLocal(); }

	boolean isComplete() { return isLocal(); }

	boolean isCached() { return isLocal(); }

	boolean isDownloaded() { return isLocal(); }

	/**
	 * URL, STREAM and PLAYLIST all count as remote.
	 */
	boolean isRemote() { return !isLocal(); }

	boolean isActive() { return isLocal(); }

	boolean exists() { return isLocal(); }

	boolean isReady() { return isLocal(); }
}
