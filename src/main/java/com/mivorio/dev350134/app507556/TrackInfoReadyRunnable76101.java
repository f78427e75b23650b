package com.mivorio.dev350134.app507556;

/** Runnable called when track info ready */
final class TrackInfoReadyRunnable76101 implements Runnable {
	final Audio102455 player;
	
	final AudioItem item;
	
	final LoadResult track;
	
	TrackInfoReadyRunnable76101(final Audio102455 player, final AudioItem item, final LoadResult track) {
		this.player = player;
		this.item = item;
		this.track = track;
	}
	
	@Override
	public void run() {
		// 3 is the loading dialog, 2 the track info dialog
		player.removeDialog(3);
		// Info fields are filled from the load result before the text is built.
		player.setTrackInfo(item, track);
		player.trackInfoScrollY = 0;
		player.showingTrackInfo = true;
		player.showDialog(2);
		// The pending task is dropped by item id after the dialog appears.
		player.isCached(item.getUri());
	}
};
