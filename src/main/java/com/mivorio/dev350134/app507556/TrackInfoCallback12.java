package com.mivorio.dev350134.app507556;

/**
 * Fills the track details dialog from fetched info, falling back to the item's title and description with
 * empty metadata.
 */
final class TrackInfoCallback12 implements TrackInfoListener {
	final Audio92866 audio;
	final AudioItem item;
	
	TrackInfoCallback12(final Audio92866 owner, final AudioItem pendingItem) {
		super();
		audio = owner;
		item = pendingItem;
	}
	
	@Override
	public final void onTrackInfo(final TrackInfo info) {
		// The loading dialog is removed before the details dialog is shown, so both are never open
		// together.
		audio.removeDialog(3);
		
		audio.pendingItem = null;
		
		audio.trackTitle = item.getTitle();
		
		// A null info still opens the dialog, with blank artist, album and year.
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
		
		// The flag is set before showDialog so the dialog's cancel and click listeners can clear
		// it again.
		audio.showingTrackInfo = true;
		
		audio.loadTask = null;
		
		audio.showDialog(2);
	}
}
