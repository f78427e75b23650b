package com.mivorio.dev350134.app507556;

/**
 * Applies a finished load to the activity, opens dialog 2 and shows the track name for the item's
 * key.
 */
final class TrackLoadRunnable implements Runnable {
	final Audio93736 activity;
	final AudioItem item;
	final LoadResult result;

	TrackLoadRunnable(Audio93736 audio93736, AudioItem audioitem, LoadResult loadresult) {
		activity = audio93736;
		item = audioitem;
		result = loadresult;
	}

	@Override
	public final void run() {
		// Remove dialog
		activity.removeDialog(3);
 		// Set attributes from result
		Audio93736.applyLoadedTrack(activity, item, result);
		// Update info
		Audio93736.updateInfoViews(activity);
		// Show the details dialog
		activity.dialogShown = true;
		activity.showDialog(2);
		Audio93736.showTrackName(activity, item.getKey());
	}
}
