package com.mivorio.dev350134.app507556;

/**
 * Fills the track details dialog from fetched info, falling back to the item's title and path with
 * empty metadata.
 */
final class TrackInfoCallback12 implements TrackInfoListener {
	final Audio95406 audio;
	final AudioItem item;
	
	TrackInfoCallback12(final Audio95406 owner, final AudioItem pendingItem) {
		super();
		audio = owner;
		item = pendingItem;
	}
	
	@Override
	public final void onTrackInfo(final TrackInfo info) {
		// The loading dialog is removed before the details dialog is shown, so both are never open
		// together.
		audio.removeDialog(3);
		
		Audio95406.clearTrackInfo(audio);
		
		audio.title = item.getTitle();
		
		// A null info still opens the dialog, with blank artist, album and genre.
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
		
		Audio95406.updateTrackView(audio);
		
		// The flag is set before showDialog so the dialog's cancel and click listeners can clear
		// it again.
		audio.dialogShown = true;
		
		Audio95406.resetPlayerControls(audio);
		
		audio.showDialog(2);
	}
}
