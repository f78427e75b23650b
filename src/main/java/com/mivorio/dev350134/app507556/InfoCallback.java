package com.mivorio.dev350134.app507556;

final class InfoCallback implements TrackInfoListener {
	private final Audio111537 owner;
	private final AudioItem item;
	
	InfoCallback(Audio111537 activity, AudioItem loadedItem) {
		owner = activity;
		item = loadedItem;
	}
	
	/**
	 * Fills the info panel from loaded track info, using empty strings when info is null.
	 */
	public final void onInfoLoaded(TrackInfo info) {
		owner.removeDialog(3);
		Audio111537.resetTrackInfo(owner);
		// Copy the track details from the info
		owner.itemTitle = item.getTitle();
		if (info != null) {
			owner.infoArtist = info.getArtist();
			owner.infoAlbum = info.getAlbum();
			owner.infoDetail = info.getDetail();
		} else {
			owner.infoArtist = "";
			owner.infoAlbum = "";
			owner.infoDetail = "";
		}
		// The extra field is always cleared, even when info is present.
		owner.infoExtra = "";
		owner.itemPath = item.getPath();
		Audio111537.updateControls(owner);
		owner.dialogOpen = true;
		Audio111537.refreshInfoPanel(owner);
		owner.showDialog(2);
	}	
}
