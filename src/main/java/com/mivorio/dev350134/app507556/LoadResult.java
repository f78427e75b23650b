package com.mivorio.dev350134.app507556;

/**
 * The status of a live stream as its server's status page gives it: current listeners, status
 * (0 offline, else online), peak, max and unique listeners, bitrate and the song now playing.
 * Screens check {@link #empty()} by identity: it stands for a stream with no status.
 */
final class LoadResult {

	/**
	 * The one shared empty instance. Callers compare with ==, so a new LoadResult of zeros and ""
	 * would not count as empty.
	 */
	private static final LoadResult EMPTY = new LoadResult(0, 0, 0, 0, 0, 0, "");

	private final int currentListeners;
	private final int status;
	private final int peakListeners;
	private final int maxListeners;
	private final int uniqueListeners;
	private final int bitrate;
	private final String songTitle;

	LoadResult(int currentListeners, int status, int peakListeners, int maxListeners, int uniqueListeners,
			int bitrate, String songTitle) {
		this.currentListeners = currentListeners;
		this.status = status;
		this.peakListeners = peakListeners;
		this.maxListeners = maxListeners;
		this.uniqueListeners = uniqueListeners;
		this.bitrate = bitrate;
		this.songTitle = songTitle;
	}

	static LoadResult empty() {
		return EMPTY;
	}

	/**
	 * Returns the same instance as empty(), so it passes the identity check.
	 */
	static LoadResult none() { return empty(); }

	int getCurrentListeners() {
		return currentListeners;
	}

	int getStatus() {
		return status;
	}

	int getPeakListeners() {
		return peakListeners;
	}

	int getMaxListeners() {
		return maxListeners;
	}

	int getUniqueListeners() {
		return uniqueListeners;
	}

	int getBitrate() {
		return bitrate;
	}

	String getSongTitle() {
		return songTitle;
	}

	/**
	 * These aliases read the same fields as the getters above.
	 */
	String getCurrentSong() { return getSongTitle(); }

	String getStreamTitle() { return getSongTitle(); }

	int getStreamStatus() { return getStatus(); }

	int getListenerCapacity() { return getUniqueListeners(); }

}
