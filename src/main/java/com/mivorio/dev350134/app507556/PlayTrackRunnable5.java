package com.mivorio.dev350134.app507556;

/**
 * Opens the details dialog for an item without fetched info: only title and path are filled,
 * everything else is blank.
 */
final class PlayTrackRunnable5 implements Runnable {
	final Audio95406 audio;
	final AudioItem item;
	
	PlayTrackRunnable5(final Audio95406 owner, final AudioItem cachedItem) {
		super();
		audio = owner;
		item = cachedItem;
	}
	
	@Override
	public final void run() {
		audio.removeDialog(3);
		
		Audio95406.clearTrackInfo(audio);
		
		// Player controls are reset before the fields are filled here, unlike the info callback,
		// which resets them afterwards.
		Audio95406.resetPlayerControls(audio);
		
		audio.title = item.getTitle();
		audio.artist = "";
		audio.album = "";
		audio.genre = "";
		audio.lyrics = "";
		audio.path = item.getPath();
		
		Audio95406.updateTrackView(audio);
		
		audio.dialogShown = true;
		audio.showDialog(2);
	}
}
