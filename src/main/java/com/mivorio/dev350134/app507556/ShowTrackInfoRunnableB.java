package com.mivorio.dev350134.app507556;

/**
 * Opens the track info dialog using only the title and description, with all other fields blank.
 */
final class ShowTrackInfoRunnableB implements Runnable {

	final Audio95899 activity;
	final AudioItem track;
	
	ShowTrackInfoRunnableB(Audio95899 activity, AudioItem track) {
		this.activity = activity;
		this.track = track;
	}

	@Override
	public void run() {
		
		// Dialog 3 is closed first so that it does not stay under dialog 2.
		activity.removeDialog(3);
		activity.pendingItem = null;
		activity.pendingTask = null;

		activity.trackTitle = track.getTitle();
		activity.trackArtist = "";
		activity.trackAlbum = "";
		activity.trackYear = "";
		activity.trackShoutcast = "";
		activity.trackDescription = track.getDescription();
		
		activity.trackInfoScrollY = 0;
		activity.trackInfoOpen = true;
		
		activity.showDialog(2);

	}
	
}
