/*
 * Runnable that opens dialog 2 using only the item's title and description. It empties the artist,
 * album, year and shoutcast fields, clears the pending task and item, and scrolls to the top.
 */
package com.mivorio.dev350134.app507556;

final class Audio129280TrackInfoRunnable implements Runnable
{
	final Audio137057 audio;
	final AudioItem item;

	Audio129280TrackInfoRunnable(Audio137057 audio129280, AudioItem audioitem)
	{
		audio = audio129280;
		item = audioitem;
	}

	@Override
	public final void run()
	{
		audio.removeDialog(3);
		audio.pendingItem = null;
		audio.pendingTask = null;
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
