package com.mivorio.dev350134.app507556;

/**
 * Shows Audio95894 details for an item without fetched info; only title and path are filled and
 * the controls are reset first.
 */
final class PlayTrackRunnableAlt2 implements Runnable {
	final Audio95894 audio;
	final AudioItem item;
	
	PlayTrackRunnableAlt2(final Audio95894 owner, final AudioItem cachedItem) {
		super();
		audio = owner;
		item = cachedItem;
	}
	
	@Override
	public final void run() {
		audio.removeDialog(3);
		
		Audio95894.clearTrackInfo(audio);
		
		Audio95894.resetPlayerControls(audio);
		
		audio.title = item.getTitle();
		audio.artist = "";
		audio.album = "";
		audio.genre = "";
		audio.lyrics = "";
		audio.path = item.getPath();
		
		Audio95894.updateTrackView(audio);
		
		audio.dialogShown = true;
		audio.showDialog(2);
	}
}
