package com.mivorio.dev350134.app507556;

final class AudioInfoLoadListener implements TrackInfoListener
{
	final Audio98695 player;
	final AudioItem item;

	AudioInfoLoadListener(Audio98695 player, AudioItem item)
	{
		this.player = player;
		this.item = item;
	}

	public final void onInfoLoaded(TrackInfo trackInfo)
	{
		// Dialog 3 is removed before dialog 2 is shown, so the two dialogs never show at once.
		player.removeDialog(3);
		Audio98695.access$5000(player);
		player.infoTitle = item.getTitle();
		// With no track info, artist, album and year become empty strings rather than null.
		if (trackInfo != null)
		{
			player.infoArtist = trackInfo.getArtist();
			player.infoAlbum = trackInfo.getAlbum();
			player.infoYear = trackInfo.getYear();
		} else
		{
			player.infoArtist = "";
			player.infoAlbum = "";
			player.infoYear = "";
		}
		player.infoComment = "";
		player.infoDescription = item.getDescription();
		Audio98695.access$4600(player);
		// showingInfo is set before showDialog so the flag is already true while the dialog is up;
		// the cancel and dismiss listeners clear it.
		player.showingInfo = true;
		Audio98695.access$5300(player);
		player.showDialog(2);
	}
}
