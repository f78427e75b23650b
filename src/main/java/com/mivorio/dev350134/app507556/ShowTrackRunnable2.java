/*
 * Dismisses dialog 3, fills track info from the loaded result, resets the scroll to the top and
 * shows dialog 2, then calls hasNewInfoHtml with the item's URI.
 */
package com.mivorio.dev350134.app507556;

final class ShowTrackRunnable2 implements Runnable {
	final Audio92843 audio;
	final AudioItem item;
	final LoadResult loadedTrack;

	ShowTrackRunnable2(Audio92843 a, AudioItem i, LoadResult r) {
		this.audio = a;
		this.item = i;
		this.loadedTrack = r;
	}

	public final void run() {
		this.audio.removeDialog(3);
		this.audio.fillTrackInfo(this.item, this.loadedTrack);
		this.audio.trackInfoScrollY = 0;
		this.audio.showingTrackInfo = true;
		this.audio.showDialog(2);
		this.audio.hasNewInfoHtml(this.item.getUri());
	}
}
