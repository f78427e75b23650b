/*
 * Takes extracted tags for a track and opens dialog 2 with them. It removes dialog 3, clears the
 * pending item and task, copies title and description from the track and copies artist, album and
 * year from the info.
 */
package com.mivorio.dev350134.app507556;

final class MetadataLoadedCallback implements TrackInfoListener {

	final Audio137057 activity;
	final AudioItem track;
	
	MetadataLoadedCallback(Audio137057 activity, AudioItem track) {
		this.activity = activity;
		this.track = track;
	}

	@Override
	public void onTrackInfo(TrackInfo info) {
			
			activity.removeDialog(3);
			activity.pendingItem = null;
			
			activity.trackInfoTitle = track.getTitle();
			// A null info gives empty strings for artist, album and year instead of nulls; the
			// shoutcast field is emptied in either case.
			if(info != null) {
				activity.trackInfoArtist = info.getArtist();
				activity.trackInfoAlbum = info.getAlbum();
				activity.trackInfoYear = info.getYear();
			} else {
				activity.trackInfoArtist = "";
				activity.trackInfoAlbum = "";
				activity.trackInfoYear = "";
			}
			
			activity.trackInfoShoutcast = "";
			activity.trackInfoDescription = track.getDescription();
			
			activity.trackInfoScrollY = 0;
			activity.showingTrackInfo = true;
			activity.pendingTask = null;
			
			activity.showDialog(2);
		
	}
	
}
