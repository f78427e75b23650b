package com.mivorio.dev350134.app507556;

/**
 * Receives, on the UI thread, what {@link MetadataFetchTask} got from a stream's status page. A
 * failed fetch first reports its URL and error code (MetadataFetchTask.ERROR_*), then loads
 * {@link LoadResult#empty()}.
 */
interface TrackLoadListener6 {

	/**
	 * After a failure, result is LoadResult.empty(), so implementations must accept it.
	 */
	void onTrackLoaded(LoadResult result);

	void onError(String url, int code);
}
