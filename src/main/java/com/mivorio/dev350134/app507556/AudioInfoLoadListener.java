/*
 * Receives loaded track info for one item. It removes dialog 3 and copies the item's title and
 * description, plus the info's artist, album and year, into the player's track-info fields. It
 * then marks the info as showing and opens dialog 2 scrolled to the top.
 */
package com.mivorio.dev350134.app507556;

final class AudioInfoLoadListener implements TrackInfoListener
{
	final Audio132631 player;
	final AudioItem item;

	AudioInfoLoadListener(Audio132631 player, AudioItem item)
	{
		this.player = player;
		this.item = item;
	}

	public final void onTrackInfo(TrackInfo trackInfo)
	{
		player.removeDialog(3);
		player.pendingTrack = null;
		player.trackInfoTitle = item.getTitle();
		// A null result still opens the dialog, with artist, album and year left blank.
		if (trackInfo != null)
		{
			player.trackInfoArtist = trackInfo.getArtist();
			player.trackInfoAlbum = trackInfo.getAlbum();
			player.trackInfoYear = trackInfo.getYear();
		} else
		{
			player.trackInfoArtist = "";
			player.trackInfoAlbum = "";
			player.trackInfoYear = "";
		}
		player.trackInfoShoutcast = "";
		player.trackInfoDescription = item.getDescription();
		player.trackInfoScrollY = 0;
		player.showingTrackInfo = true;
		player.infoTask = null;
		player.showDialog(2);
	}
}
