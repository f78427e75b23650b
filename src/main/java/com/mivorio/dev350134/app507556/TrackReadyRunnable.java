/*
 * Removes dialog 3 and fills the track fields through showTrackInfo. It resets scroll to the top,
 * flags track info as showing and shows dialog 2. The final isFileCached call's result is
 * discarded.
 */
package com.mivorio.dev350134.app507556;

final class TrackReadyRunnable implements Runnable {
	final Audio92866 audio;
	final AudioItem item;
	final LoadResult loadedTrack;
	
	TrackReadyRunnable(final Audio92866 owner, final AudioItem targetItem,
	                   final LoadResult result) {
		super();
		audio = owner;
		item = targetItem;
		loadedTrack = result;
	}
	
	@Override
	public final void run() {
		audio.removeDialog(3);
		
		audio.showTrackInfo(item, loadedTrack);

		audio.trackInfoScrollY = 0;

		audio.showingTrackInfo = true;
		audio.showDialog(2);

		audio.isFileCached(item.getUrl());
	}
}
