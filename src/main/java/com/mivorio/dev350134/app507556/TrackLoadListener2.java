package com.mivorio.dev350134.app507556;

/**
 * A listener for the track loader. On certain errors it remembers
 * the file that failed to load.
 *
 */
final class TrackLoadListener2 implements TrackLoadListener6 {
	/** The containing activity. */
	final Audio137057 activity;
	
	/** The item being loaded. */
	final AudioItem item;
	
	TrackLoadListener2(final Audio137057 aActivity, final AudioItem anItem) {
		activity = aActivity;
		item = anItem;
	}
	
	/**
	 * Called when the track has been loaded; hands the result
	 * to the activity.
	 */
	@Override
	public final void onTrackLoaded(final LoadResult result) {
		// The item given at construction is passed on with the result, so one listener serves one
		// item.
		activity.postTrackInfo(item, result);
	}
	
	/**
	 * Called when an error occurred while loading.
	 */
	@Override
	public final void onError(final String fileName, final int errorCode) {
		// The message is built but not used.
		String msg = ("onError: " + errorCode + " for: " + fileName);
		
		switch (errorCode) {
			// Only codes -3 and -1 record the failed file; all other codes are ignored.
			case -3:
			case -1:
				activity.lastBadHtml = fileName;
			break;
			default:
			break;
		}
	}
}
