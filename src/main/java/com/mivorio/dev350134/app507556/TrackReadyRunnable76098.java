package com.mivorio.dev350134.app507556;

/** Runnable called when track info ready */
final class TrackReadyRunnable76098 implements Runnable {
	final Audio137057 player;
	
	final AudioItem item;
	
	final LoadResult track;
	
	TrackReadyRunnable76098(final Audio137057 player, final AudioItem item, final LoadResult track) {
		this.player = player;
		this.item = item;
		this.track = track;
	}
	
	@Override
	public void run() {
		// 3 is the loading dialog, 2 the track info dialog
		player.removeDialog(3);
		// The loaded result fills the info fields before the text is built from them.
		player.setTrackInfo(item, track);
		player.trackInfoScrollY = 0;
		player.showingTrackInfo = true;
		player.showDialog(2);
		// The pending task for this item id is cleared only after the dialog is shown.
		player.isCached(item.getId());
	}
};
