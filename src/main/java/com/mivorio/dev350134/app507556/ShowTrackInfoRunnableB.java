package com.mivorio.dev350134.app507556;

/**
 * Opens the track info dialog using only the title and URL, with all other fields blank.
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
		activity.clearTrackInfo();
		activity.resetTrackInfoFields();

		activity.trackInfoTitle = track.getTitle();
		activity.trackInfoArtist = "";
		activity.trackInfoAlbum = "";
		activity.trackInfoYear = "";
		activity.trackInfoShoutcast = "";
		activity.trackInfoUrl = track.getUrl();
		
		activity.updateTrackInfoViews();
		activity.showingTrackInfo = true;
		
		activity.showDialog(2);

	}
	
}
