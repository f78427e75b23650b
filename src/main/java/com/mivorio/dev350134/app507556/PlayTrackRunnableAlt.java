package com.mivorio.dev350134.app507556;

final class PlayTrackRunnableAlt implements Runnable {
	final Audio77651 activity;
	final AudioItem item;
	final LoadResult trackInfo;

	PlayTrackRunnableAlt(Audio77651 audioIn, AudioItem itemIn, LoadResult infoIn) {
		activity = audioIn;
		item = itemIn;
		trackInfo = infoIn;
	}

	@Override
	public final void run() {
		// Dismisses the loading dialog before the details dialog opens; track info is then loaded
		// for this item's key.
		activity.removeDialog(3);
		Audio77651.applyLoadResult(activity, item, trackInfo);
		Audio77651.refreshTrackDetails(activity);
		activity.trackInfoShown = true;
		activity.showDialog(2);
		Audio77651.loadTrackInfo(activity, item.getKey());
	}
}
