package com.mivorio.dev350134.app507556;

/**
 * Fills the Audio95894 details dialog from fetched info; a null info leaves artist, album and
 * genre blank.
 */
final class TrackInfoCallbackAlt3 implements TrackInfoListener {
	final Audio95894 audio;
	final AudioItem item;
	
	TrackInfoCallbackAlt3(final Audio95894 owner, final AudioItem pendingItem) {
		super();
		audio = owner;
		item = pendingItem;
	}
	
	@Override
	public final void onTrackInfo(final TrackInfo info) {
		audio.removeDialog(3);
		
		Audio95894.clearTrackInfo(audio);
		
		audio.title = item.getTitle();
		
		if (null != info) {
			audio.artist = info.getArtist();
			audio.album = info.getAlbum();
			audio.genre = info.getGenre();
		} else {
			audio.artist = "";
			audio.album = "";
			audio.genre = "";
		}
		
		audio.lyrics = "";
		audio.path = item.getPath();
		
		Audio95894.updateTrackView(audio);
		
		// Set before showDialog so the cancel and click listeners can clear it.
		audio.dialogShown = true;
		
		Audio95894.resetPlayerControls(audio);
		
		audio.showDialog(2);
	}
}
