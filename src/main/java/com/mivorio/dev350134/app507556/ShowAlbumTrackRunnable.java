package com.mivorio.dev350134.app507556;

/**
 * Posted when we need to display the track info dialog.
 */
final class ShowAlbumTrackRunnable implements Runnable {
	final Audio76131 owner;
	final AudioItem item;
	final LoadResult result;

	ShowAlbumTrackRunnable(Audio76131 owner, AudioItem item,
						   LoadResult result) {
		this.owner = owner;
		this.item = item;
		this.result = result;
	}

	@Override
	public final void run() {
		// hide "loading" dialog
		owner.removeDialog(3);

		// prepare info
		owner.setStreamTrackInfo(item, result);
		// Track state is reset before the dialog opens so that it shows the new item, not the last
		// one.
		owner.trackInfoScrollY = 0;

		// show info dialog
		owner.showingTrackInfo = true;
		owner.showDialog(2);

		// start loading track
		owner.isCachedFile(item.getId());
	}
}
