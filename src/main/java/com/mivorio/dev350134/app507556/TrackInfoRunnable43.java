/*
 * Replaces dialog 3 with dialog 2 showing the loaded result, filled through fillTrackInfo with the
 * scroll reset to the top. It then passes the item's id to hasNewInfoHtml.
 */
package com.mivorio.dev350134.app507556;

final class TrackInfoRunnable43 implements Runnable {
	final Audio92843 owner;
	final AudioItem item;
	final LoadResult result;

	TrackInfoRunnable43(final Audio92843 audio, final AudioItem audioItem, final LoadResult loadResult) {
		owner = audio;
		item = audioItem;
		result = loadResult;
	}

	@Override
	public final void run() {
        owner.removeDialog(3);

        owner.fillTrackInfo(item, result);
        owner.trackInfoScrollY = 0;

        owner.showingTrackInfo = true;
        owner.showDialog(2);
        
        owner.hasNewInfoHtml(item.getId());
	}
}
