package com.mivorio.dev350134.app507556;

/**
 * Fills the activity's info fields from loaded track info, then shows the info dialog.
 */
final class TrackInfoLoadCallback implements TrackInfoListener
{
	final Audio94219 audio;
	final AudioItem item;
	
	TrackInfoLoadCallback(Audio94219 audio, AudioItem item)
	{
		this.audio = audio;
		this.item = item;
	}
	
	public final void onInfoLoaded(TrackInfo info)
	{
		audio.removeDialog(3);
		Audio94219.access$5000(audio);
		audio.infoTitle = item.getTitle();
		// A null info blanks the artist, album and genre so that no values from an earlier track
		// remain.
		if(info != null)
		{
			audio.infoArtist = info.getArtist();
			audio.infoAlbum = info.getAlbum();
			audio.infoGenre = info.getGenre();
		}
		else
		{
			audio.infoArtist = "";
			audio.infoAlbum = "";
			audio.infoGenre = "";
		}
		audio.infoExtra = "";
		audio.infoDescription = item.getDescription();
		Audio94219.access$4600(audio);
		audio.infoDialogVisible = true;
		Audio94219.access$5300(audio);
		// Dialog 2 is shown last so it reads the fields that were just set.
		audio.showDialog(2);
	}
}
