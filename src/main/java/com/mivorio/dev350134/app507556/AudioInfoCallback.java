package com.mivorio.dev350134.app507556;

/**
 * Fills the track-info fields from loaded tag data and opens dialog 2.
 */
final class AudioInfoCallback implements TrackInfoListener {

	final Audio136981 activity;
	final AudioItem track;
	
	AudioInfoCallback(Audio136981 activity, AudioItem track) {
		this.activity = activity;
		this.track = track;
	}

	@Override
	public final void onInfoLoaded(TrackInfo info) {
		activity.removeDialog(3);
		Audio136981.access$5000(activity);
		activity.mTrackInfoTitle = track.c();
		// A null info gives empty artist, album and year instead of null.
		if (info != null) {
			activity.mTrackInfoArtist = info.c();
			activity.mTrackInfoAlbum = info.d();
			activity.mTrackInfoYear = info.e();
		}
		else {
			activity.mTrackInfoArtist = "";
			activity.mTrackInfoAlbum = "";
			activity.mTrackInfoYear = "";
		}
		// Shoutcast text is always cleared for this path.
		activity.mTrackInfoShoutcast = "";
		activity.mTrackInfoPath = track.d();
		Audio136981.access$4600(activity);
		activity.mShowingTrackInfo = true;
		Audio136981.access$5300(activity);
		activity.showDialog(2);
	}
}
