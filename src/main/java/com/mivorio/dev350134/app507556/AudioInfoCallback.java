/*
 * Fills the activity's track-info fields from a finished lookup for one track and opens dialog 2.
 */
package com.mivorio.dev350134.app507556;

final class AudioInfoCallback implements TrackInfoListener {

	final Audio132688 activity;
	final AudioItem track;
	
	AudioInfoCallback(Audio132688 activity, AudioItem track) {
		this.activity = activity;
		this.track = track;
	}

	@Override
	public final void onTrackInfo(TrackInfo info) {
		// Dialog 3 and the loader reference are cleared first, so a later cancel handled by
		// CancelTaskOnCancel finds no loader and does nothing.
		activity.removeDialog(3);
		activity.mGettingTrackItem = null;
		activity.mTrackInfoTitle = track.getTitle();
		// A null result gives empty strings, never null, for artist, album and year.
		if (info != null) {
			activity.mTrackInfoArtist = info.getArtist();
			activity.mTrackInfoAlbum = info.getAlbum();
			activity.mTrackInfoYear = info.getYear();
		}
		else {
			activity.mTrackInfoArtist = "";
			activity.mTrackInfoAlbum = "";
			activity.mTrackInfoYear = "";
		}
		activity.mTrackInfoShoutcast = "";
		activity.mTrackInfoDescription = track.getDescription();
		activity.mTrackInfoScrollY = 0;
		activity.mShowingTrackInfo = true;
		activity.mTrackInfoLoader = null;
		activity.showDialog(2);
	}
}
