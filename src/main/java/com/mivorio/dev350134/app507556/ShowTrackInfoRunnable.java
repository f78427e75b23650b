package com.mivorio.dev350134.app507556;

final class ShowTrackInfoRunnable implements Runnable {
	final Audio76266 activity;
	final AudioItem item;

	ShowTrackInfoRunnable(Audio76266 audioIn, AudioItem itemIn) {
		activity = audioIn;
		item = itemIn;
	}

	@Override
	public final void run() {
		activity.removeDialog(3);
		Audio76266.clearTrackInfo(activity);
		Audio76266.resetTrackFields(activity);
		activity.trackTitle = item.getTitle();
		activity.trackArtist = "";
		activity.trackAlbum = "";
		activity.trackGenre = "";
		activity.trackComment = "";
		activity.trackPath = item.getPath();
		Audio76266.refreshTrackDetails(activity);
		activity.trackInfoShown = true;
		activity.showDialog(2);
	}
}
