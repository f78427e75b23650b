package com.mivorio.dev350134.app507556;

/**
 * Fills the player's info fields for one item and swaps the progress dialog for the info dialog.
 */
final class TrackInfoLoadedListener implements TrackInfoListener {

	TrackInfoLoadedListener(Audio98718 player, AudioItem item) {
		this.player = player;
		this.item = item;
	}

	@Override
	public final void onTrackInfo(TrackInfo info) {
		// Dialog 3 is removed before dialog 2 is shown, so the two are never on screen together.
		this.player.removeDialog(3);
		Audio98718.access$5000(this.player);
		this.player.infoTitle = this.item.getTitle();
		// A null info result leaves artist, album and year as empty strings rather than null.
		if(info != null) {
			this.player.infoArtist = info.getArtist();
			this.player.infoAlbum = info.getAlbum();
			this.player.infoYear = info.getYear();
		} else {
			this.player.infoArtist = "";
			this.player.infoAlbum = "";
			this.player.infoYear = "";
		}

		this.player.infoComment = "";
		this.player.infoDescription = this.item.getDescription();
		Audio98718.access$4600(this.player);
		this.player.infoDialogShowing = true;
		Audio98718.access$5300(this.player);
		this.player.showDialog(2);
	}

	private final AudioItem item;
	private final Audio98718 player;
}
