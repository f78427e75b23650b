/*
 * Opens dialog 2 with just the item's title and description, blanks the other track-info fields
 * and resets the scroll to 0. It first removes dialog 3 and clears pendingTrack and infoTask.
 */
package com.mivorio.dev350134.app507556;

final class AudioLoadRunnable2 implements Runnable
{
	final Audio132631 player;
	final AudioItem item;

	AudioLoadRunnable2(Audio132631 player, AudioItem item)
	{
		this.player = player;
		this.item = item;
	}

	public final void run()
	{
		player.removeDialog(3);
		player.pendingTrack = null;
		player.infoTask = null;
		player.trackInfoTitle = item.getTitle();
		player.trackInfoArtist = "";
		player.trackInfoAlbum = "";
		player.trackInfoYear = "";
		player.trackInfoShoutcast = "";
		player.trackInfoDescription = item.getDescription();
		player.trackInfoScrollY = 0;
		player.showingTrackInfo = true;
		player.showDialog(2);
	}
}
