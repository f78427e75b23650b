package com.mivorio.dev350134.app507556;

final class AudioLoadRunnable2 implements Runnable
{
	final Audio98696 player;
	final AudioItem item;

	AudioLoadRunnable2(Audio98696 player, AudioItem item)
	{
		this.player = player;
		this.item = item;
	}

	/**
	 * Fallback with no track info: only title and description are shown.
	 */
	public final void run()
	{
		player.removeDialog(3);
		Audio98696.access$5000(player);
		Audio98696.access$5300(player);
		player.infoTitle = item.getTitle();
		player.infoArtist = "";
		player.infoAlbum = "";
		player.infoYear = "";
		player.infoComment = "";
		player.infoDescription = item.getDescription();
		Audio98696.access$4600(player);
		player.showingInfo = true;
		player.showDialog(2);
	}
}
