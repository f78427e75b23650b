package com.mivorio.dev350134.app507556;

/**
 * Opens the track info dialog using only the title and description, with all other fields blank.
 */
final class ShowTrackInfoRunnable2 implements Runnable {

	final Audio137057 activity;
	final AudioItem track;
	
	ShowTrackInfoRunnable2(Audio137057 activity, AudioItem track) {
		this.activity = activity;
		this.track = track;
	}

	@Override
	public void run() {
		
		// Dialog 3 is closed first so that it does not stay under dialog 2.
		activity.removeDialog(3);
		activity.pendingItem = null;
		activity.pendingTask = null;

		activity.trackInfoTitle = track.getTitle();
		activity.trackInfoArtist = "";
		activity.trackInfoAlbum = "";
		activity.trackInfoYear = "";
		activity.trackInfoShoutcast = "";
		activity.trackInfoDescription = track.getDescription();
		
		activity.trackInfoScrollY = 0;
		activity.showingTrackInfo = true;
		
		activity.showDialog(2);

	}
	
}
