/*
 * Runnable for Audio137057 that clears its pending item and pending task, then opens dialog 2 in
 * place of dialog 3 with the item's title and description as the only track text.
 */
package com.mivorio.dev350134.app507556;

final class TrackInfoUpdateRunnable93733 implements Runnable {
	final Audio137057 activity;
	final AudioItem item;
	
	TrackInfoUpdateRunnable93733(Audio137057 activity, AudioItem item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public final void run() {
		// Shows the info dialog with only title and description, leaving all tag fields blank.
		activity.removeDialog(3);
		activity.pendingItem = null;
		activity.pendingTask = null;
		activity.trackInfoTitle = item.getTitle();
		activity.trackInfoArtist = "";
		activity.trackInfoAlbum = "";
		activity.trackInfoYear = "";
		activity.trackInfoShoutcast = "";
		activity.trackInfoDescription = item.getDescription();
		// The scroll offset is reset so a position from an earlier item is not reused.
		activity.trackInfoScrollY = 0;
		activity.showingTrackInfo = true;
		activity.showDialog(2);
	}
}
