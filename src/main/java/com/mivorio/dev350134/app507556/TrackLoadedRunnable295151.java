package com.mivorio.dev350134.app507556;

/**
 * Runs when a track load has finished. It applies the load result,
 * shows the track info dialog, then looks up whether the track's file is cached.
 */
final class TrackLoadedRunnable295151 implements Runnable {
	/** The containing activity. */
	final Audio137057 activity;
	
	/** The item that was loaded. */
	final AudioItem item;
	
	/** The result from the load. */
	final LoadResult result;
	
	/**
	 * The item and result are kept so the load can be applied later, when run executes.
	 */
	TrackLoadedRunnable295151(final Audio137057 aActivity, final AudioItem aItem, final LoadResult aResult) {
		activity = aActivity;
		item = aItem;
		result = aResult;
	}
	
	@Override
	public final void run() {
		// The loading dialog goes before the info dialog is shown; the cache lookup comes last, after
		// the dialog flag is set.
		activity.removeDialog(3);
		activity.setTrackInfo(item, result);
		activity.trackInfoScrollY = 0;
		
		activity.showingTrackInfo = true;
		
		activity.showDialog(2);
	    activity.isCached(item.getPath());
	}
}
