package com.mivorio.dev350134.app507556;

/**
 * Callback for when the track details are ready
 */
final class TrackInfoCallback28 implements TrackInfoListener {
	final Audio76098 player;
	
	final AudioItem item;
	
	TrackInfoCallback28(final Audio76098 player, final AudioItem item) {
		this.player = player;
		this.item = item;
	}
	
	@Override
	public void onTrackInfo(final TrackInfo info) {
		// 3 is the loading dialog, 2 the track info dialog
		player.removeDialog(3);
		player.clearInfo();
		player.infoTitle = item.getTitle();
		// A null info still opens the dialog, with blank artist, album and year.
		if (info != null) {
			player.infoArtist = info.getArtist();
			player.infoAlbum = info.getAlbum();
			player.infoYear = info.getYear();
		} else {
			player.infoArtist = "";
			player.infoAlbum = "";
			player.infoYear = "";
		}
		player.infoShoutcast = "";
		player.infoDetails = item.getDetails();
		player.buildText();
		player.showingTrackInfo = true;
		// The task is cleared before dialog 2 is shown.
		player.cancelTask();
		player.showDialog(2);
	}
};
