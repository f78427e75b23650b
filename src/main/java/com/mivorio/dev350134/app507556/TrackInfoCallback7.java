package com.mivorio.dev350134.app507556;

/**
 * Fills the activity's info fields from loaded track info, then shows the info dialog.
 */
final class TrackInfoCallback7 implements TrackInfoListener
{
	final Audio132631 audio;
	final AudioItem item;
	
	TrackInfoCallback7(Audio132631 audio, AudioItem item)
	{
		this.audio = audio;
		this.item = item;
	}
	
	public final void onTrackInfo(TrackInfo info)
	{
		// Dialog 3 is removed first, so the new dialog does not appear on top of it.
		audio.removeDialog(3);
		audio.pendingTrack = null;
		audio.trackInfoTitle = item.getTitle();
		// With no info, the artist, album and year fields are blanked rather than keeping values
		// from an earlier track.
		if(info != null)
		{
			audio.trackInfoArtist = info.getArtist();
			audio.trackInfoAlbum = info.getAlbum();
			audio.trackInfoYear = info.getYear();
		}
		else
		{
			audio.trackInfoArtist = "";
			audio.trackInfoAlbum = "";
			audio.trackInfoYear = "";
		}
		audio.trackInfoShoutcast = "";
		audio.trackInfoDescription = item.getDescription();
		audio.trackInfoScrollY = 0;
		audio.showingTrackInfo = true;
		audio.infoTask = null;
		// Dialog 2 is shown only after every field is set, so it reads the new values.
		audio.showDialog(2);
	}
}
