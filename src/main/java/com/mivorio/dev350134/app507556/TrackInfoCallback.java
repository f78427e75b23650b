/*
 * Fills the track-info fields from a finished lookup and shows dialog 2: artist, album and year
 * come from info, or become empty strings when info is null, while shoutcast is always blanked.
 * The pending item and task are cleared and dialog 3 removed, so a later cancel finds no task to
 * cancel.
 */
package com.mivorio.dev350134.app507556;

final class TrackInfoCallback implements TrackInfoListener {
	final Audio95899 activity;
	final AudioItem item;

	TrackInfoCallback(Audio95899 audioIn, AudioItem itemIn) {
		activity = audioIn;
		item = itemIn;
	}

	@Override
	public final void onTrackInfo(TrackInfo info) {
		activity.removeDialog(3);
		activity.pendingItem = null;
		activity.trackTitle = item.getTitle();
		if(info != null) {
			activity.trackArtist = info.getArtist();
			activity.trackAlbum = info.getAlbum();
			activity.trackYear = info.getYear();
		} else {
			activity.trackArtist = "";
			activity.trackAlbum = "";
			activity.trackYear = "";
		}
		activity.trackShoutcast = ""; 
		activity.trackDescription = item.getDescription();
		activity.trackInfoScrollY = 0;
		activity.trackInfoOpen = true;
		activity.pendingTask = null;
		activity.showDialog(2);
	}
}
