package com.mivorio.dev350134.app507556;

/**
 * Shows the loaded details of one track in the info dialog.
 */
final class TrackLoadedRunnable4 implements Runnable {

	TrackLoadedRunnable4(Audio98721 player, AudioItem item, LoadResult track) {
		this.player = player;
		this.item = item;
		this.track = track;
	}

	@Override
	public final void run() {
		this.player.removeDialog(3);
		Audio98721.access$3200(this.player, this.item, this.track);
		Audio98721.access$4600(this.player);
		this.player.infoDialogShowing = true;
		this.player.showDialog(2);
		// This runs after showDialog and is passed the item's id.
		Audio98721.access$4100(this.player, this.item.getId());
	}

	private final AudioItem item;
	private final Audio98721 player;
	private final LoadResult track;
}
