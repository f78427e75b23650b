package com.mivorio.dev350134.app507556;

/**
 * Opens the details dialog for an item without fetched info: only title and description are filled,
 * everything else is blank.
 */
final class PlayTrackRunnable5 implements Runnable {
	final Audio92866 audio;
	final AudioItem item;
	
	PlayTrackRunnable5(final Audio92866 owner, final AudioItem cachedItem) {
		super();
		audio = owner;
		item = cachedItem;
	}
	
	@Override
	public final void run() {
		audio.removeDialog(3);
		
		audio.pendingItem = null;
		
		// Player controls are reset before the fields are filled here, unlike the info callback,
		// which resets them afterwards.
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
