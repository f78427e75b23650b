package com.mivorio.dev350134.app507556;

final class TrackInfoCallback implements TrackInfoListener {
	final Audio76266 activity;
	final AudioItem item;

	TrackInfoCallback(Audio76266 audioIn, AudioItem itemIn) {
		activity = audioIn;
		item = itemIn;
	}

	@Override
	public final void onTrackInfo(TrackInfo info) {
		activity.removeDialog(3);
		Audio76266.clearTrackInfo(activity);
		activity.trackTitle = item.getTitle();
		if(info != null) {
			activity.trackArtist = info.getArtist();
			activity.trackAlbum = info.getAlbum();
			activity.trackGenre = info.getGenre();
		} else {
			activity.trackArtist = "";
			activity.trackAlbum = "";
			activity.trackGenre = "";
		}
		activity.trackComment = ""; 
		activity.trackPath = item.getPath();
		Audio76266.refreshTrackDetails(activity);
		activity.trackInfoShown = true;
		Audio76266.resetTrackFields(activity);
		activity.showDialog(2);
	}
}
