/*
 * Takes extracted tags for a track and opens dialog 2 with them. It removes dialog 3, clears the
 * pending item and task, copies title and description from the track and copies artist, album and
 * year from the info.
 */
package com.mivorio.dev350134.app507556;

final class MetadataLoadedCallbackB implements TrackInfoListener {

	final Audio95899 activity;
	final AudioItem track;
	
	MetadataLoadedCallbackB(Audio95899 activity, AudioItem track) {
		this.activity = activity;
		this.track = track;
	}

	@Override
	public void onTrackInfo(TrackInfo info) {
			
			activity.removeDialog(3);
			activity.pendingItem = null;
			
			activity.trackTitle = track.getTitle();
			// A null info gives empty strings for artist, album and year instead of nulls; the
			// shoutcast field is emptied in either case.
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
			activity.trackDescription = track.getDescription();
			
			activity.trackInfoScrollY = 0;
			activity.trackInfoOpen = true;
			activity.pendingTask = null;
			
			activity.showDialog(2);
		
	}
	
}
