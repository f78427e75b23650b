package com.mivorio.dev350134.app507556;

final class AudioLoadRunnable implements Runnable
{
	final Audio98695 player;
	final AudioItem item;

	AudioLoadRunnable(Audio98695 player, AudioItem item)
	{
		this.player = player;
		this.item = item;
	}

	/**
	 * Shows the info dialog with only title and description; every other field is blanked.
	 */
	public final void run()
	{
		player.removeDialog(3);
		Audio98695.access$5000(player);
		Audio98695.access$5300(player);
		player.infoTitle = item.getTitle();
		player.infoArtist = "";
		player.infoAlbum = "";
		player.infoYear = "";
		player.infoComment = "";
		player.infoDescription = item.getDescription();
		Audio98695.access$4600(player);
		player.showingInfo = true;
		player.showDialog(2);
	}
}
