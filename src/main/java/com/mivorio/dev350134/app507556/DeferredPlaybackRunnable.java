/*
 * Posted work that finishes a pending item load. It removes dialog 3, clears the pending item and
 * task, and fills track info from the item's title and description, with the other fields blanked.
 * It then resets the scroll and shows dialog 2.
 */
package com.mivorio.dev350134.app507556;

final class DeferredPlaybackRunnable implements Runnable {
	final Audio137057 audio;
	final AudioItem item;
	
	DeferredPlaybackRunnable(Audio137057 audio, AudioItem item)
	{
		this.audio = audio;
		this.item = item;
	}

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
