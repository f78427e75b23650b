package com.mivorio.dev350134.app507556;

final class TrackInfoUpdateRunnable implements Runnable {
	final Audio93733 activity;
	final AudioItem item;
	
	TrackInfoUpdateRunnable(Audio93733 activity, AudioItem item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public final void run() {
		// Shows the info dialog with only title and path, leaving all tag fields blank.
		activity.removeDialog(3);
		activity.cancelTrackInfoLoading();
		activity.clearTrackInfoTask();
		activity.title = item.getTitle();
		activity.artist = "";
		activity.album = "";
		activity.genre = "";
		activity.year = "";
		activity.path = item.getPath();
		activity.updateTrackInfoViews();
		activity.trackInfoShowing = true;
		activity.showDialog(2);
	}
}
