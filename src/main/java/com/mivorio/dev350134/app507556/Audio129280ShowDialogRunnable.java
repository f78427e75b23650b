package com.mivorio.dev350134.app507556;

/**
 * Replaces dialog 3 with info dialog 2 for a loaded item, then passes the item's URL to
 * isCached.
 */
final class Audio129280ShowDialogRunnable implements Runnable
{
	final Audio137057 audio;
	final AudioItem item;
	final LoadResult result;

	Audio129280ShowDialogRunnable(Audio137057 audio129280, AudioItem audioitem, LoadResult loadresult)
	{
		audio = audio129280;
		item = audioitem;
		result = loadresult;
	}

	@Override
	public final void run()
	{
		audio.removeDialog(3);
		audio.setTrackInfo(item, result);
		audio.trackInfoScrollY = 0;
		audio.showingTrackInfo = true;
		audio.showDialog(2);
		audio.isCached(item.getUrl());
	}
}
