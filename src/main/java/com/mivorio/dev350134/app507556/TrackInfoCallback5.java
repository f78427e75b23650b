package com.mivorio.dev350134.app507556;

final class TrackInfoCallback5 implements TrackInfoListener {
	final Audio93733 activity;
	final AudioItem item;
	
	TrackInfoCallback5(Audio93733 activity, AudioItem item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public final void onTrackInfo(TrackInfo result) {
		// A null result still shows the dialog, with blank artist, album and genre.
		activity.removeDialog(3);
		activity.cancelTrackInfoLoading();
		activity.title = item.getTitle();
		if(result != null) {
			activity.artist = result.getArtist();
			activity.album = result.getAlbum();
			// The genre field is filled from the result's path.
			activity.genre = result.getPath();
		} else {
			activity.artist = "";
			activity.album = "";
			activity.genre = "";
		}
		activity.year = "";
		activity.path = item.getPath();
		activity.updateTrackInfoViews();
		activity.trackInfoShowing = true;
		activity.clearTrackInfoTask();
		activity.showDialog(2);
	}
}
