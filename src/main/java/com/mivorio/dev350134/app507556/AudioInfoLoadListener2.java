/*
 * Fills the player's track-info fields from the item and the delivered TrackInfo, then swaps
 * dialog 3 for dialog 2.
 */
package com.mivorio.dev350134.app507556;

final class AudioInfoLoadListener2 implements TrackInfoListener
{
	final Audio132631 player;
	final AudioItem item;

	AudioInfoLoadListener2(Audio132631 player, AudioItem item)
	{
		this.player = player;
		this.item = item;
	}

	public final void onTrackInfo(TrackInfo trackInfo)
	{
		player.removeDialog(3);
		player.pendingTrack = null;
		player.trackInfoTitle = item.getTitle();
		// When trackInfo is null, artist, album and year become empty strings instead of being
		// read from it.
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
