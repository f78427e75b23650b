/*
 * Swaps dialog 3 for dialog 2 after setTrackInfo copies a load result into the activity.
 */
package com.mivorio.dev350134.app507556;

final class ShowTrackDialogRunnableB implements Runnable {
	final Audio137057 activity;
	final AudioItem track;
	final LoadResult info;

	ShowTrackDialogRunnableB(Audio137057 activity, AudioItem track, LoadResult info) {
		this.activity = activity;
		this.track = track;
		this.info = info;
	}

	@Override
	public final void run() {
		activity.removeDialog(3);
		activity.setTrackInfo(track, info);
		// Scroll position and showing flag are set before showDialog, so the dialog opens at the
		// top.
		activity.trackInfoScrollY = 0;
		activity.showingTrackInfo = true;
		activity.showDialog(2);
		activity.isCached(track.getUrl());
	}
}
