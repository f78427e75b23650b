/*
 * Shows a loaded track's info. It removes dialog 3, fills the activity's fields through
 * showTrackInfo, resets the scroll offset, marks info as showing and opens dialog 2.
 */
package com.mivorio.dev350134.app507556;

final class TrackLoadedRunnableB implements Runnable {
	final Audio92866 activity;
	final AudioItem item;
	final LoadResult result;
	
	TrackLoadedRunnableB(Audio92866 activity, AudioItem item, LoadResult result) {
		this.activity = activity;
		this.item = item;
		this.result = result;
	}
	
	@Override
	public final void run() {
		activity.removeDialog(3);
		activity.showTrackInfo(item, result);
		// The offset is reset before showDialog, so the new dialog starts at the top rather than
		// at a previous track's scroll position.
		activity.trackInfoScrollY = 0;
		activity.showingTrackInfo = true;
		activity.showDialog(2);
		activity.isFileCached(item.getUrl());
	}
}
