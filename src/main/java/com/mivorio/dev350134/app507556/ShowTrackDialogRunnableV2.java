package com.mivorio.dev350134.app507556;

/**
 * Shows the info dialog using only the item's title and description. Artist, album and year are
 * cleared.
 */
final class ShowTrackDialogRunnableV2 implements Runnable {

	ShowTrackDialogRunnableV2(Audio98721 player, AudioItem item) {
		this.player = player;
		this.item = item;
	}

	@Override
	public final void run() {
		this.player.removeDialog(3);
		Audio98721.access$5000(this.player);
		Audio98721.access$5300(this.player);
		this.player.infoTitle = this.item.getTitle();
		this.player.infoArtist = "";
		this.player.infoAlbum = "";
		this.player.infoYear = "";
		this.player.infoComment = "";
		this.player.infoDescription = this.item.getDescription();
		// The info fields are set before showDialog(2), so the dialog is built from the current
		// values.
		Audio98721.access$4600(this.player);
		this.player.infoDialogShowing = true;
		this.player.showDialog(2);
	}

	private final AudioItem item;
	private final Audio98721 player;
}
