package com.mivorio.dev350134.app507556;

/** Runnable called when track info ready */
final class TrackInfoReadyRunnableAlt implements Runnable {
	final Audio76098 player;
	
	final AudioItem item;
	
	TrackInfoReadyRunnableAlt(final Audio76098 player, final AudioItem item) {
		this.player = player;
		this.item = item;
	}
	
	@Override
	public void run() {
		// 3 is the loading dialog, 2 the track info dialog
		player.removeDialog(3);
		player.clearInfo();
		player.cancelTask();
		// Same as the 137933 variant: only the item's own title and details are shown.
		player.infoTitle = item.getTitle();
		player.infoArtist = "";
		player.infoAlbum = "";
		player.infoYear = "";
		player.infoShoutcast = "";
		player.infoDetails = item.getDetails();
		player.buildText();
		player.showingTrackInfo = true;
		player.showDialog(2);
	}
};
