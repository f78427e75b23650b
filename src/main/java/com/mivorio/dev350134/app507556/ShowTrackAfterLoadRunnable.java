package com.mivorio.dev350134.app507556;

/**
 * Shows dialog 2 with only title and path when no tag data is loaded.
 */
final class ShowTrackAfterLoadRunnable implements Runnable {
	final Audio136981 activity;
	final AudioItem track;
	
	ShowTrackAfterLoadRunnable(Audio136981 activity, AudioItem track) {
		this.activity = activity;
		this.track = track;
	}

	@Override
	public final void run() {
		activity.removeDialog(3);
		Audio136981.access$5000(activity);
		Audio136981.access$5300(activity);
		activity.mTrackInfoTitle = track.c();
		activity.mTrackInfoArtist = "";
		activity.mTrackInfoAlbum = "";
		activity.mTrackInfoYear = "";
		activity.mTrackInfoShoutcast = "";
		activity.mTrackInfoPath = track.d();
		Audio136981.access$4600(activity);
		activity.mShowingTrackInfo = true;
		activity.showDialog(2);
	}

}
