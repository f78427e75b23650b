package com.mivorio.dev350134.app507556;

final class TrackInfoCallback5 implements TrackInfoListener {
	final Audio137057 activity;
	final AudioItem item;
	
	TrackInfoCallback5(Audio137057 activity, AudioItem item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public final void onTrackInfo(TrackInfo result) {
		// A null result still shows the dialog, with blank artist, album and year.
		activity.removeDialog(3);
		activity.pendingItem = null;
		activity.trackInfoTitle = item.getTitle();
		if(result != null) {
			activity.trackInfoArtist = result.getArtist();
			activity.trackInfoAlbum = result.getAlbum();
			// The year field is filled from the result's year.
			activity.trackInfoYear = result.getYear();
		} else {
			activity.trackInfoArtist = "";
			activity.trackInfoAlbum = "";
			activity.trackInfoYear = "";
		}
		activity.trackInfoShoutcast = "";
		activity.trackInfoDescription = item.getDescription();
		activity.trackInfoScrollY = 0;
		activity.showingTrackInfo = true;
		activity.pendingTask = null;
		activity.showDialog(2);
	}
}
