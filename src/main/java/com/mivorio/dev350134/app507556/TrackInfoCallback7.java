package com.mivorio.dev350134.app507556;

/**
 * Fills the activity's info fields from loaded track info, then shows the info dialog.
 */
final class TrackInfoCallback7 implements TrackInfoListener
{
	final Audio94198 audio;
	final AudioItem item;
	
	TrackInfoCallback7(Audio94198 audio, AudioItem item)
	{
		this.audio = audio;
		this.item = item;
	}
	
	public final void onInfoLoaded(TrackInfo info)
	{
		// Dialog 3 is removed first, so the new dialog does not appear on top of it.
		audio.removeDialog(3);
		Audio94198.access$5000(audio);
		audio.infoTitle = item.getTitle();
		// With no info, the artist, album and genre fields are blanked rather than keeping values
		// from an earlier track.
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
		Audio94198.access$4600(audio);
		audio.infoDialogVisible = true;
		Audio94198.access$5300(audio);
		// Dialog 2 is shown only after every field is set, so it reads the new values.
		audio.showDialog(2);
	}
}
