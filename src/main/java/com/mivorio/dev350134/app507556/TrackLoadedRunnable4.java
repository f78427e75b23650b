/*
 * Swaps dialog 3 for dialog 2 after setTrackInfo fills the info from the item and the loaded
 * result. It resets the scroll offset and marks the info as showing, then calls isCached with the
 * item's id.
 */
package com.mivorio.dev350134.app507556;

final class TrackLoadedRunnable4 implements Runnable {

	TrackLoadedRunnable4(Audio137057 player, AudioItem item, LoadResult track) {
		this.player = player;
		this.item = item;
		this.track = track;
	}

	@Override
	public final void run() {
		this.player.removeDialog(3);
		this.player.setTrackInfo( this.item, this.track);
		this.player.trackInfoScrollY = 0;
		this.player.showingTrackInfo = true;
		this.player.showDialog(2);
		this.player.isCached( this.item.getId());
	}

	private final AudioItem item;
	private final Audio137057 player;
	private final LoadResult track;
}
