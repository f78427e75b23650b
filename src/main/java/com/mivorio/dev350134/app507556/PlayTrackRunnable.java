package com.mivorio.dev350134.app507556;

final class PlayTrackRunnable implements Runnable {
	final Audio76266 activity;
	final AudioItem item;
	final LoadResult trackInfo;

	PlayTrackRunnable(Audio76266 audioIn, AudioItem itemIn, LoadResult infoIn) {
		activity = audioIn;
		item = itemIn;
		trackInfo = infoIn;
	}

	@Override
	public final void run() {
		// Dismisses the loading dialog before the details dialog opens; track info is then loaded
		// for this item's key.
		activity.removeDialog(3);
		Audio76266.applyLoadResult(activity, item, trackInfo);
		Audio76266.refreshTrackDetails(activity);
		activity.trackInfoShown = true;
		activity.showDialog(2);
		Audio76266.loadTrackInfo(activity, item.getKey());
	}
}
