/*
 * Opens dialog 2 for a track showing only its title and description, after removing dialog 3 and
 * clearing the lookup state.
 */
package com.mivorio.dev350134.app507556;

final class ShowTrackAfterLoadRunnable implements Runnable {
	final Audio132688 activity;
	final AudioItem track;
	
	ShowTrackAfterLoadRunnable(Audio132688 activity, AudioItem track) {
		this.activity = activity;
		this.track = track;
	}

	@Override
	public final void run() {
		activity.removeDialog(3);
		activity.mGettingTrackItem = null;
		activity.mTrackInfoLoader = null;
		activity.mTrackInfoTitle = track.getTitle();
		// Fields from any earlier track are blanked so nothing stale appears, and scroll returns
		// to the top.
		activity.mTrackInfoArtist = "";
		activity.mTrackInfoAlbum = "";
		activity.mTrackInfoYear = "";
		activity.mTrackInfoShoutcast = "";
		activity.mTrackInfoDescription = track.getDescription();
		activity.mTrackInfoScrollY = 0;
		activity.mShowingTrackInfo = true;
		activity.showDialog(2);
	}

}
