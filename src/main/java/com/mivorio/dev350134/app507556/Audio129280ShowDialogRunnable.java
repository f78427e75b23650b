package com.mivorio.dev350134.app507556;

/**
 * Replaces dialog 3 with info dialog 2 for a loaded item, then passes the item's URL to
 * access$4100.
 */
final class Audio129280ShowDialogRunnable implements Runnable
{
	final Audio129280 audio;
	final AudioItem item;
	final LoadResult result;

	Audio129280ShowDialogRunnable(Audio129280 audio129280, AudioItem audioitem, LoadResult loadresult)
	{
		audio = audio129280;
		item = audioitem;
		result = loadresult;
	}

	@Override
	public final void run()
	{
		audio.removeDialog(3);
		Audio129280.access$3200(audio, item, result);
		Audio129280.access$4600(audio);
		audio.infoDialogShown = true;
		audio.showDialog(2);
		Audio129280.access$4100(audio, item.getUrl());
	}
}
