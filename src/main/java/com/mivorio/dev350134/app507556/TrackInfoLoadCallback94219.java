package com.mivorio.dev350134.app507556;

/**
 * Fills the activity's info fields from loaded track info, then shows the info dialog.
 */
final class TrackInfoLoadCallback94219 implements TrackInfoListener
{
	final Audio137057 audio;
	final AudioItem item;
	
	TrackInfoLoadCallback94219(Audio137057 audio, AudioItem item)
	{
		this.audio = audio;
		this.item = item;
	}
	
	public final void onTrackInfo(TrackInfo info)
	{
		audio.removeDialog(3);
		audio.pendingItem = null;
		audio.trackInfoTitle = item.getTitle();
		// A null info blanks the artist, album and year so that no values from an earlier track
		// remain.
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
		// Shoutcast text is always blanked; tags do not supply it.
		audio.trackInfoShoutcast = "";
		// The dialog's description is the item's description, not its path.
		audio.trackInfoDescription = item.getDescription();
		// The dialog for this track opens at the top.
		audio.trackInfoScrollY = 0;
		audio.showingTrackInfo = true;
		audio.pendingTask = null;
		// Dialog 2 is shown last so it reads the fields that were just set.
		audio.showDialog(2);
	}
}
