package com.mivorio.dev350134.app507556;

/**
 * Shows Audio95894 details for an item without fetched info; only title and description are filled and
 * the controls are reset first.
 */
final class PlayTrackRunnableAlt2 implements Runnable {
	final Audio92866 audio;
	final AudioItem item;
	
	PlayTrackRunnableAlt2(final Audio92866 owner, final AudioItem cachedItem) {
		super();
		audio = owner;
		item = cachedItem;
	}
	
	@Override
	public final void run() {
		audio.removeDialog(3);
		
		audio.pendingItem = null;
		
		audio.loadTask = null;
		
		audio.trackTitle = item.getTitle();
		audio.trackArtist = "";
		audio.trackAlbum = "";
		audio.trackYear = "";
		audio.trackShoutcast = "";
		audio.trackDescription = item.getDescription();
		
		audio.trackInfoScrollY = 0;
		
		audio.showingTrackInfo = true;
		audio.showDialog(2);
	}
}
