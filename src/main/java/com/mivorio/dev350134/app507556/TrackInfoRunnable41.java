/*
 * Replaces dialog 3 with dialog 2 showing the loaded result, filled through setTrackInfo with the
 * scroll reset to the top. It then passes the item's id to isNewBadHtml.
 */
package com.mivorio.dev350134.app507556;

final class TrackInfoRunnable41 implements Runnable {
	final Audio132631 owner;
	final AudioItem item;
	final LoadResult result;

	TrackInfoRunnable41(final Audio132631 audio, final AudioItem audioItem, final LoadResult loadResult) {
		owner = audio;
		item = audioItem;
		result = loadResult;
	}

	@Override
	public final void run() {
        owner.removeDialog(3);

        owner.setTrackInfo(item, result);
        owner.trackInfoScrollY = 0;

        owner.showingTrackInfo = true;
        owner.showDialog(2);
        
        owner.isNewBadHtml(item.getId());
	}
}
