/*
 * Posted work for Audio132631. It removes dialog 3, clears pendingTrack and infoTask, and sets
 * track info from the item's title and description, with artist, album, year and shoutcast
 * blanked. It then scrolls to the top and shows dialog 2.
 */
package com.mivorio.dev350134.app507556;

final class PlaybackStartRunnable implements Runnable
{
	final Audio132631 audio;
	final AudioItem item;
	
	PlaybackStartRunnable(Audio132631 audio, AudioItem item)
	{
		this.audio = audio;
		this.item = item;
	}

	public final void run()
	{
		audio.removeDialog(3);
		audio.pendingTrack = null;
		audio.infoTask = null;
		audio.trackInfoTitle = item.getTitle();
		audio.trackInfoArtist = "";
		audio.trackInfoAlbum = "";
		audio.trackInfoYear = "";
		audio.trackInfoShoutcast = "";
		audio.trackInfoDescription = item.getDescription();
		audio.trackInfoScrollY = 0;
		audio.showingTrackInfo = true;
		audio.showDialog(2);
	}
}
