package com.mivorio.dev350134.app507556;

/**
 * Shows the info dialog with only the title and description.
 */
final class DeferredPlaybackRunnable implements Runnable {
	final Audio94219 audio;
	final AudioItem item;
	
	DeferredPlaybackRunnable(Audio94219 audio, AudioItem item)
	{
		this.audio = audio;
		this.item = item;
	}

	public final void run()
	{
		audio.removeDialog(3);
		Audio94219.access$5000(audio);
		Audio94219.access$5300(audio);
		audio.infoTitle = item.getTitle();
		// These fields are blanked so that no values from an earlier track remain.
		audio.infoArtist = "";
		audio.infoAlbum = "";
		audio.infoGenre = "";
		audio.infoExtra = "";
		audio.infoDescription = item.getDescription();
		Audio94219.access$4600(audio);
		audio.infoDialogVisible = true;
		audio.showDialog(2);
	}
}
