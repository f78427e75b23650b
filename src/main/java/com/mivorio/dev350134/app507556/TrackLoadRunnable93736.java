/*
 * Shows details for a loaded track: removes dialog 3, fills the activity's fields via
 * setTrackInfo, resets scrolling, marks the info open, shows dialog 2, then sets the title to the
 * item's path.
 */
package com.mivorio.dev350134.app507556;

final class TrackLoadRunnable93736 implements Runnable {
	final Audio95899 activity;
	final AudioItem item;
	final LoadResult result;

	TrackLoadRunnable93736(Audio95899 audio93736, AudioItem audioitem, LoadResult loadresult) {
		activity = audio93736;
		item = audioitem;
		result = loadresult;
	}

	@Override
	public final void run() {
		// Remove dialog
		activity.removeDialog(3);
 		// Set attributes from result
		activity.setTrackInfo(item, result);
		// Update info
		activity.trackInfoScrollY = 0;
		// Show the details dialog
		activity.trackInfoOpen = true;
		activity.showDialog(2);
		activity.setTrackTitleText(item.getPath());
	}
}
