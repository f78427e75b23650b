package com.mivorio.dev350134.app507556;

/**
 * Shows the info dialog with only the title and description, leaving the other fields empty.
 */
final class PlaybackStartRunnable implements Runnable
{
	final Audio94198 audio;
	final AudioItem item;
	
	PlaybackStartRunnable(Audio94198 audio, AudioItem item)
	{
		this.audio = audio;
		this.item = item;
	}

	public final void run()
	{
		audio.removeDialog(3);
		Audio94198.access$5000(audio);
		Audio94198.access$5300(audio);
		audio.infoTitle = item.getTitle();
		// These fields are blanked so that no values from an earlier track remain.
		audio.infoArtist = "";
		audio.infoAlbum = "";
		audio.infoGenre = "";
		audio.infoExtra = "";
		audio.infoDescription = item.getDescription();
		Audio94198.access$4600(audio);
		audio.infoDialogVisible = true;
		audio.showDialog(2);
	}
}
