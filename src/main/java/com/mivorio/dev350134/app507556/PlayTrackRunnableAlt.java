/*
 * Swaps dialog 3 for dialog 2 showing the loaded item's info, after resetting trackInfoScrollY so
 * the scroll runnable opens it at the top and setting showingTrackInfo.
 */
package com.mivorio.dev350134.app507556;

final class PlayTrackRunnableAlt implements Runnable {
	final Audio132631 activity;
	final AudioItem item;
	final LoadResult trackInfo;

	PlayTrackRunnableAlt(Audio132631 audioIn, AudioItem itemIn, LoadResult infoIn) {
		activity = audioIn;
		item = itemIn;
		trackInfo = infoIn;
	}

	@Override
	public final void run() {
		activity.removeDialog(3);
		activity.setTrackInfo(item, trackInfo);
		activity.trackInfoScrollY = 0;
		activity.showingTrackInfo = true;
		activity.showDialog(2);
		activity.isTrackCached(item.getKey());
	}
}
