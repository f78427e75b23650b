/*
 * Removes dialog 3 and clears pendingItem, then copies the item's title and description plus any
 * fetched metadata into the activity's track fields. It blanks trackShoutcast, resets scroll to
 * the top and marks track info as showing. loadTask is cleared just before dialog 2 is shown.
 */
package com.mivorio.dev350134.app507556;

/**
 * Fills the Audio95894 details dialog from fetched info; a null info leaves artist, album and
 * year blank.
 */
final class TrackInfoCallbackAlt3 implements TrackInfoListener {
	final Audio92866 audio;
	final AudioItem item;
	
	TrackInfoCallbackAlt3(final Audio92866 owner, final AudioItem pendingItem) {
		super();
		audio = owner;
		item = pendingItem;
	}
	
	@Override
	public final void onTrackInfo(final TrackInfo info) {
		audio.removeDialog(3);
		
		audio.pendingItem = null;
		
		audio.trackTitle = item.getTitle();
		
		if (null != info) {
			audio.trackArtist = info.getArtist();
			audio.trackAlbum = info.getAlbum();
			audio.trackYear = info.getYear();
		} else {
			audio.trackArtist = "";
			audio.trackAlbum = "";
			audio.trackYear = "";
		}
		
		audio.trackShoutcast = "";
		audio.trackDescription = item.getDescription();
		
		audio.trackInfoScrollY = 0;
		
		audio.showingTrackInfo = true;
		
		audio.loadTask = null;
		
		audio.showDialog(2);
	}
}
