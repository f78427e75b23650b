package com.mivorio.dev350134.app507556;

/**
 * Shows the info dialog using only the item's title and description, leaving the metadata fields
 * empty.
 */
final class Audio129280TrackInfoRunnable implements Runnable
{
	final Audio129280 audio;
	final AudioItem item;

	Audio129280TrackInfoRunnable(Audio129280 audio129280, AudioItem audioitem)
	{
		audio = audio129280;
		item = audioitem;
	}

	@Override
	public final void run()
	{
		audio.removeDialog(3);
		Audio129280.access$5000(audio);
		Audio129280.access$5300(audio);
		audio.infoTitle = item.getTitle();
		audio.infoArtist = "";
		audio.infoAlbum = "";
		audio.infoGenre = "";
		audio.infoComment = "";
		audio.infoDescription = item.getDescription();
		Audio129280.access$4600(audio);
		audio.infoDialogShown = true;
		audio.showDialog(2);
	}
}
