package com.mivorio.dev350134.app507556;

final class AudioInfoLoadListener2 implements TrackInfoListener
{
	final Audio98696 player;
	final AudioItem item;

	AudioInfoLoadListener2(Audio98696 player, AudioItem item)
	{
		this.player = player;
		this.item = item;
	}

	public final void onInfoLoaded(TrackInfo trackInfo)
	{
		// The loading dialog is removed first so the info dialog replaces it.
		player.removeDialog(3);
		Audio98696.access$5000(player);
		player.infoTitle = item.getTitle();
		// A null trackInfo leaves artist, album and year empty.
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
		Audio98696.access$4600(player);
		player.showingInfo = true;
		Audio98696.access$5300(player);
		player.showDialog(2);
	}
}
