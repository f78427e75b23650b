/*
 * Replaces dialog 3 with dialog 2 once a load result has been applied through setTrackInfo.
 */
package com.mivorio.dev350134.app507556;

final class ShowTrackDialogRunnable136981 implements Runnable {
	
	final Audio132688 activity;
	final AudioItem track;
	final LoadResult info;

	ShowTrackDialogRunnable136981(Audio132688 activity, AudioItem track, LoadResult info) {
		this.activity = activity;
		this.track = track;
		this.info = info;
	}


	@Override
	public final void run() {
		activity.removeDialog(3);
		activity.setTrackInfo(track, info);
		// Scroll resets to the top and the flag is raised before showDialog, so the new dialog
		// opens at the start.
		activity.mTrackInfoScrollY = 0;
		activity.mShowingTrackInfo = true;
		activity.showDialog(2);
		activity.isCached(track.getUrl());
	}

}
